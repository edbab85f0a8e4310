/*
 * Builds vehicles for traffic lanes from recycled pools, gives them sprites and random parameters,
 * and places them on a lane. Each VehicleType constant owns its own vehicle list and a round-robin
 * cursor. obtainFromPool reuses a vehicle whose hasNoSegment() is true, or creates one through
 * createVehicle. CAR, TRUCK and the TRAFFIC_ constants instead pick another constant at random and
 * delegate to it. spawn and spawnRandom then merge bit masks onto the vehicle and wrap enterLane
 * between setDetectable(false) and setDetectable(true). The LaneSimulation sits in a static field
 * that the constructor sets and that createVehicle bodies read for getLocation(), while pools live
 * on the enum constants until resetPools clears them.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and manages pools of various vehicle types.
 */
public class VehicleSpawner {

	/**
	 * Represents the different types of vehicles available, how objects of that
	 * type should be created and the masks vehicles of that type should use.
	 */
	public enum VehicleType {
		/**
		 * Bit 1 type with a minimum pool of 30; each new car takes one of thirty sprites, and
		 * obtainFromPool sends about one request in twenty to MOTORCYCLE.
		 */
		CAR(1, 30, "car") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				// Math.random() lies in [0, 1), so the cast gives 0 to 29, and default shares case
				// 0 so every path returns; each branch draws its first float from [2.0, 2.8) and
				// its second from [0.1, 0.2) or [0.1, 0.3).
				switch ((int) (Math.random() * 30.0)) {
					default:
					case 0:
						return new Car(TrafficTextures.getInstance().vehicleSprite01,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								7, 2, 23, 5, 10, shadowOffsetX, shadowOffsetY);
					case 1:
						return new Car(TrafficTextures.getInstance().vehicleSprite02,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.2f,
								3, 2, 30, 7, 11, shadowOffsetX, shadowOffsetY);
					case 2:
						return new Car(TrafficTextures.getInstance().vehicleSprite03,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.2f,
								3, 3, 25, 5, 9, shadowOffsetX, shadowOffsetY);
					case 3:
						return new Car(TrafficTextures.getInstance().vehicleSprite04,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.2f,
								4, 2, 29, 7, 11, shadowOffsetX, shadowOffsetY);
					case 4:
						return new Car(TrafficTextures.getInstance().vehicleSprite05,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.2f,
								4, 2, 35, 9, 11, shadowOffsetX, shadowOffsetY);
					case 5:
						return new Car(TrafficTextures.getInstance().vehicleSprite06,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.2f,
								4, 2, 29, 8, 11, shadowOffsetX, shadowOffsetY);
					case 6:
						return new Car(TrafficTextures.getInstance().vehicleSprite07,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 23, 5, 11, shadowOffsetX, shadowOffsetY);
					case 7:
						return new Car(TrafficTextures.getInstance().vehicleSprite08,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 24, 6, 11, shadowOffsetX, shadowOffsetY);
					case 8:
						return new Car(TrafficTextures.getInstance().vehicleSprite09,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 26, 7, 11, shadowOffsetX, shadowOffsetY);
					case 9:
						return new Car(TrafficTextures.getInstance().vehicleSprite10,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 2, 29, 8, 11, shadowOffsetX, shadowOffsetY);
					case 10:
						return new Car(TrafficTextures.getInstance().vehicleSprite11,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 25, 5, 11, shadowOffsetX, shadowOffsetY);
					case 11:
						return new Car(TrafficTextures.getInstance().vehicleSprite12,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 23, 5, 11, shadowOffsetX, shadowOffsetY);
					case 12:
						return new Car(TrafficTextures.getInstance().vehicleSprite13,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								8, 2, 28, 7, 11, shadowOffsetX, shadowOffsetY);
					case 13:
						return new Car(TrafficTextures.getInstance().vehicleSprite14,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 2, 29, 7, 11, shadowOffsetX, shadowOffsetY);
					case 14:
						return new Car(TrafficTextures.getInstance().vehicleSprite15,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 28, 7, 11, shadowOffsetX, shadowOffsetY);
					case 15:
						return new Car(TrafficTextures.getInstance().vehicleSprite16,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 2, 30, 8, 11, shadowOffsetX, shadowOffsetY);
					case 16:
						return new Car(TrafficTextures.getInstance().vehicleSprite17,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 27, 7, 11, shadowOffsetX, shadowOffsetY);
					case 17:
						return new Car(TrafficTextures.getInstance().vehicleSprite18,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								6, 2, 28, 7, 11, shadowOffsetX, shadowOffsetY);
					case 18:
						return new Car(TrafficTextures.getInstance().vehicleSprite19,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 28, 7, 11, shadowOffsetX, shadowOffsetY);
					case 19:
						return new Car(TrafficTextures.getInstance().vehicleSprite20,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 29, 8, 11, shadowOffsetX, shadowOffsetY);
					case 20:
						return new Car(TrafficTextures.getInstance().vehicleSprite21,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 26, 7, 11, shadowOffsetX, shadowOffsetY);
					case 21:
						return new Car(TrafficTextures.getInstance().vehicleSprite22,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 25, 5, 11, shadowOffsetX, shadowOffsetY);
					case 22:
						return new Car(TrafficTextures.getInstance().vehicleSprite23,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 24, 6, 11, shadowOffsetX, shadowOffsetY);
					case 23:
						return new Car(TrafficTextures.getInstance().vehicleSprite24,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 2, 26, 8, 11, shadowOffsetX, shadowOffsetY);
					case 24:
						return new Car(TrafficTextures.getInstance().vehicleSprite25,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 2, 29, 9, 11, shadowOffsetX, shadowOffsetY);
					case 25:
						return new Car(TrafficTextures.getInstance().vehicleSprite26,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 2, 27, 8, 11, shadowOffsetX, shadowOffsetY);
					case 26:
						return new Car(TrafficTextures.getInstance().vehicleSprite27,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 2, 31, 7, 11, shadowOffsetX, shadowOffsetY);
					case 27:
						return new Car(TrafficTextures.getInstance().vehicleSprite28,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 30, 8, 11, shadowOffsetX, shadowOffsetY);
					case 28:
						return new Car(TrafficTextures.getInstance().vehicleSprite29,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 26, 7, 11, shadowOffsetX, shadowOffsetY);
					case 29:
						return new Car(TrafficTextures.getInstance().vehicleSprite30,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 26, 6, 11, shadowOffsetX, shadowOffsetY);
				}
			}

			@Override
			Vehicle obtainFromPool(LaneNode node, LaneSimulation world) {
				// A motorcycle taken here gets MOTORCYCLE's mask of 0 from its own obtainFromPool;
				// when reached through spawn on CAR, bit 1 is ORed in afterwards, so it still ends
				// with mask 1.
				if (Math.random() < 0.05) {
					return MOTORCYCLE.obtainFromPool(node, world);
				}

				// The shared version searches CAR's own pool and sets the mask to 1.
				return super.obtainFromPool(node, world);
			}
		},
		/**
		 * Bit 2 type with a minimum pool of 20; every new one is a BlinkingMarker built with
		 * "ped1".
		 */
		PEDESTRIAN(2, 20, "pedestrian") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new BlinkingMarker("ped1", shadowOffsetX, shadowOffsetY);
			}
		},
		BUS(4, 5, "bus") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				// createVehicle has no world parameter, so world here is the static
				// VehicleSpawner.world and must already be set by a constructed spawner; location
				// 0 picks one of three vehicles, any other location always gets the sprite39
				// block.
				if (world.getLocation() != 0) {
					return new FixedBlock(TrafficTextures.getInstance().vehicleSprite39,
							1.7f + (float) Math.random() * 0.8f,
							0.1f + (float) Math.random() * 0.1f,
							4, 1, 71, 19, 15, shadowOffsetX, shadowOffsetY);
				}
				// The cast yields only 0, 1 or 2, so one case always returns; the trailing null
				// only gives the method a return after a switch that has no default.
				switch ((int) (Math.random() * 3.0)) {
					case 0:
						return new FixedBlock(TrafficTextures.getInstance().vehicleSprite35,
								1.7f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 1, 80, 22, 15, shadowOffsetX, shadowOffsetY);
					case 1:
						return new LaneSign(
								1.7f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								1.0f,
								shadowOffsetX, shadowOffsetY);
					case 2:
						return new FixedBlock(TrafficTextures.getInstance().vehicleSprite38,
								1.7f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								5, 1, 73, 22, 15, shadowOffsetX, shadowOffsetY);
				}
				return null;
			}
		},
		/**
		 * Bit 8 type with a minimum pool of 5; the first float is drawn from [4.0, 4.8).
		 */
		TRAIN_FREIGHT(8, 5, "trainFreight") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new ObstacleMix(4.0f + (float) Math.random() * 0.8f,
						0.1f + (float) Math.random() * 0.1f,
						1.0f,
						shadowOffsetX, shadowOffsetY);
			}
		},
		/**
		 * Bit 16 selector; its obtainFromPool does not call the shared version, so this constant's
		 * pool is not filled by it and the null from createVehicle is not reached that way.
		 */
		TRUCK(16, 5, "truck") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return null;
			}

			@Override
			Vehicle obtainFromPool(LaneNode node, LaneSimulation world) {
				// About 70% of requests come from the SEMI_TRUCK pool and the rest from BOX_TRUCK,
				// each setting its own mask of 0.
				return (Math.random() < 0.7f ? SEMI_TRUCK : BOX_TRUCK)
						.obtainFromPool(node, world);
			}
		},
		/**
		 * Bit 32 selector that mixes trucks, cars with trailers and cars according to the
		 * location.
		 */
		TRAFFIC_INDUSTRIAL(32, 20, "traffic_in") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return null;
			}

			@Override
			Vehicle obtainFromPool(LaneNode node, LaneSimulation world) {
				double rand = Math.random();
				VehicleType vehicle;

				// create truck or car
				switch (VehicleSpawner.world.getLocation()) {
					case 0:
						// Truck
						if (rand < 0.40) {
							vehicle = TRUCK;
						}
						// Car w. Trailer
						else if (rand < 0.44) {
							vehicle = CAR_TRAILER;
						}
						// Car
						else {
							vehicle = CAR;
						}
						break;
					case 1:
						// Truck
						if (rand < 0.40) {
							vehicle = TRUCK;
						}
						// Car w. Trailer
						else if (rand < 0.50) {
							vehicle = CAR_TRAILER;
						}
						// Car
						else {
							vehicle = CAR;
						}
						break;
					// Any other location gets only cars.
					default:
						vehicle = CAR;
						break;
				}

				// Through spawn on this type, a semi truck leaves here with mask 0 and ends with
				// 32; a car leaves with 1 and ends with 1 | 32 = 33.
				return vehicle.obtainFromPool(node, world);
			}
		},
		/**
		 * Bit 64 type with a minimum pool of 3; the first float is drawn from [8.0, 8.8).
		 */
		TRAIN_COMMUTE(64, 3, "trainCommute") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new ObstacleLine(8.0f + (float) Math.random() * 0.8f,
						0.1f + (float) Math.random() * 0.1f,
						1.0f,
						shadowOffsetX, shadowOffsetY);
			}
		},
		/**
		 * Bit 128 type with a minimum pool of 3; the cast gives 0 to 3 and every branch draws its
		 * first float from [2.5, 2.8).
		 */
		TAXI(128, 3, "taxi") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				switch ((int) (Math.random() * 4.0)) {
					default:
					case 0:
						return new Car(TrafficTextures.getInstance().vehicleSprite31,
								2.5f + (float) Math.random() * 0.3f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 30, 8, 11, shadowOffsetX, shadowOffsetY);
					case 1:
						return new Car(TrafficTextures.getInstance().vehicleSprite32,
								2.5f + (float) Math.random() * 0.3f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 30, 8, 11, shadowOffsetX, shadowOffsetY);
					case 2:
						return new Car(TrafficTextures.getInstance().vehicleSprite33,
								2.5f + (float) Math.random() * 0.3f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 26, 7, 11, shadowOffsetX, shadowOffsetY);
					case 3:
						return new Car(TrafficTextures.getInstance().vehicleSprite34,
								2.5f + (float) Math.random() * 0.3f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 26, 7, 11, shadowOffsetX, shadowOffsetY);
				}
			}
		},
		/**
		 * Bit 256 selector that mixes taxis, cars with trailers and cars according to the
		 * location.
		 */
		TRAFFIC_DOWNTOWN(256, 20, "traffic_dt") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return null;
			}

			@Override
			Vehicle obtainFromPool(LaneNode node, LaneSimulation world) {
				double rand = Math.random();
				VehicleType vehicle;

				// create taxi or car
				switch (VehicleSpawner.world.getLocation()) {
					case 0:
						// Taxi
						if (rand < 0.082) {
							vehicle = TAXI;
						} else {
							vehicle = CAR;
						}
						break;
					case 1:
						// Taxi
						if (rand < 0.05) {
							vehicle = TAXI;
						}
						// Car w. Trailer
						else if (rand < 0.085) {
							vehicle = CAR_TRAILER;
						}
						// Car
						else {
							vehicle = CAR;
						}
						break;
					default:
						vehicle = CAR;
						break;
				}

				return vehicle.obtainFromPool(node, world);
			}
		},
		/**
		 * Bit 512 selector that always asks CAR, which can still hand back a motorcycle one time
		 * in twenty.
		 */
		TRAFFIC_WINTER(512, 20, "traffic_wt") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return null;
			}

			@Override
			Vehicle obtainFromPool(LaneNode node, LaneSimulation world) {
				return CAR.obtainFromPool(node, world);
			}
		},
		/**
		 * Bit 1024 type with a minimum pool of 2.
		 */
		TRAM(1024, 2, "tram") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new Tram(2.0f + (float) Math.random() * 0.8f,
						0.1f + (float) Math.random() * 0.1f,
						1.0f,
						shadowOffsetX, shadowOffsetY);
			}
		},
		/**
		 * 1 << 11 is 2048, the highest single bit used here; the first float is drawn from [0.6,
		 * 0.8).
		 */
		UTILITY(1 << 11, 2, "utility") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new LightBarObstacle(TrafficTextures.getInstance().vehicleSprite71,
						0.6f + (float) Math.random() * 0.2f,
						0.1f + (float) Math.random() * 0.1f,
						2, 1, 24, 0, 17, shadowOffsetX, shadowOffsetY);
			}
		},
		/**
		 * Mask 0 type whose spawn places a CAR, so the vehicle comes from CAR's pool and carries
		 * bit 1; fromMask(0) returns this constant because it is the first declared with mask 0.
		 */
		VEHICLE(0, 0, "vehicle") {

			@Override
			Vehicle spawn(LaneNode node, TrafficLane lane, LaneSimulation world) {
				return CAR.spawn(node, lane, world);
			}

			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return null;
			}
		},
		/**
		 * Mask 0 type with a minimum pool of 3; it gains bits only through spawn on another type
		 * or through spawnRandom.
		 */
		POLICE(0, 3, "police") {

			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				if (world.getLocation() != 0) {
					return new ColorLightPairB(TrafficTextures.getInstance().vehicleSprite64,
							3.0f + (float) Math.random() * 0.8f,
							0.1f + (float) Math.random() * 0.1f,
							3, 2, 26, 8, 11, shadowOffsetX, shadowOffsetY);
				} else {
					return new ColorLightPairA(TrafficTextures.getInstance().vehicleSprite63,
							3.0f + (float) Math.random() * 0.8f,
							0.1f + (float) Math.random() * 0.1f,
							4, 2, 29, 8, 11, shadowOffsetX, shadowOffsetY);
				}
			}
		},
		/**
		 * Mask 0 type; any location other than 0 always gets the wide sprite67 vehicle, while
		 * location 0 picks between two sprites.
		 */
		AMBULANCE(0, 3, "ambulance") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {

				if (world.getLocation() != 0) {
					return new WarningLightsWide(TrafficTextures.getInstance().vehicleSprite67,
							3.0f + (float) Math.random() * 0.8f,
							0.1f + (float) Math.random() * 0.1f,
							4, 1, 34, 6, 13, shadowOffsetX, shadowOffsetY);
				} else {

					// The cast yields only 0 or 1, so one case always returns before the trailing
					// null.
					switch ((int) (Math.random() * 2.0)) {
						case 0:
							return new WarningLightsWide(TrafficTextures.getInstance().vehicleSprite65,
									3.0f + (float) Math.random() * 0.8f,
									0.1f + (float) Math.random() * 0.1f,
									4, 1, 34, 6, 13, shadowOffsetX, shadowOffsetY);

						case 1:
							return new WarningLightsNarrow(TrafficTextures.getInstance().vehicleSprite66,
									3.0f + (float) Math.random() * 0.8f,
									0.1f + (float) Math.random() * 0.1f,
									3, 2, 37, 9, 13, shadowOffsetX, shadowOffsetY);

					}

					return null;
				}
			}
		},
		/**
		 * A minimum of -1 makes pool.size() < minSize always false, so a new plow is created only
		 * when no pooled plow is free.
		 */
		SNOW_PLOW(0, -1, "plow") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {

				double rand = Math.random();

				return new OrangeLightPair(TrafficTextures.getInstance().vehicleSprite73,
						1.0f + (float) Math.random() * 0.3f,
						0.1f + (float) Math.random() * 0.1f,
						4, 2, 50, 13, 15, shadowOffsetX, shadowOffsetY, 11);

			}
		},
		/**
		 * Mask 0 type with a minimum pool of 3 and a single sprite.
		 */
		FIRE_ENGINE(0, 3, "fire") {

			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {

				return new WarningLightsMedium(TrafficTextures.getInstance().vehicleSprite76,
						3.0f + (float) Math.random() * 0.8f,
						0.1f + (float) Math.random() * 0.1f,
						5, 2, 54, 13, 15, shadowOffsetX, shadowOffsetY);

			}

		},
		/**
		 * The cast gives 0 or 1, and default shares case 1 so every path returns.
		 */
		MOTORCYCLE(0, 5, "mc") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				switch ((int) (Math.random() * 2.0)) {
					default:
					case 1:
						return new SpriteBlock(TrafficTextures.getInstance().vehicleSprite75,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								1, 4, 17, 5, 7, shadowOffsetX, shadowOffsetY, 2);
					case 0:
						return new SpriteBlock(TrafficTextures.getInstance().vehicleSprite74,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								2, 4, 16, 4, 7, shadowOffsetX, shadowOffsetY, 2);
				}
			}
		},
		/**
		 * Minimum pool of 8; the cast gives 0 to 4, one branch for each of five sprites.
		 */
		SEMI_TRUCK(0, 8, "semi") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				switch ((int) (Math.random() * 5.0)) {
					default:
					case 0:
						return new RandomObstacle(TrafficTextures.getInstance().vehicleSprite42,
								1.6f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								1, 1, 21, 8, 13, shadowOffsetX, shadowOffsetY);
					case 1:
						return new RandomObstacle(TrafficTextures.getInstance().vehicleSprite43,
								1.6f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								1, 1, 21, 8, 13, shadowOffsetX, shadowOffsetY);
					case 2:
						return new RandomObstacle(TrafficTextures.getInstance().vehicleSprite44,
								1.6f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								1, 1, 23, 8, 13, shadowOffsetX, shadowOffsetY);
					case 3:
						return new RandomObstacle(TrafficTextures.getInstance().vehicleSprite45,
								1.6f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								1, 1, 43, 10, 13, shadowOffsetX, shadowOffsetY);
					case 4:
						return new RandomObstacle(TrafficTextures.getInstance().vehicleSprite46,
								1.6f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 1, 37, 12, 13, shadowOffsetX, shadowOffsetY);
				}
			}
		},
		/**
		 * Minimum pool of 5; the cast gives 0 or 1, and default shares case 1.
		 */
		BOX_TRUCK(0, 5, "box") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				switch ((int) (Math.random() * 2.0)) {
					default:
					case 1:
						return new FixedBlock(TrafficTextures.getInstance().vehicleSprite41,
								1.6f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 1, 41, 9, 13, shadowOffsetX, shadowOffsetY);
					case 0:
						return new FixedBlock(TrafficTextures.getInstance().vehicleSprite40,
								1.6f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								4, 2, 32, 9, 11, shadowOffsetX, shadowOffsetY);
				}
			}
		},
		/**
		 * Builds RandomDecoration objects on the sprite27, sprite05 and sprite06 images that CAR
		 * also uses; the cast gives 0 to 2.
		 */
		CAR_TRAILER(0, 5, "cartrail") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				switch ((int) (Math.random() * 3.0)) {
					default:
					case 0:
						return new RandomDecoration(TrafficTextures.getInstance().vehicleSprite27,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.1f,
								3, 2, 31, 0, 11, shadowOffsetX, shadowOffsetY);
					case 1:
						return new RandomDecoration(TrafficTextures.getInstance().vehicleSprite05,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.2f,
								4, 2, 35, 0, 11, shadowOffsetX, shadowOffsetY);
					case 2:
						return new RandomDecoration(TrafficTextures.getInstance().vehicleSprite06,
								2.0f + (float) Math.random() * 0.8f,
								0.1f + (float) Math.random() * 0.2f,
								4, 2, 29, 0, 11, shadowOffsetX, shadowOffsetY);
				}
			}
		},
		/**
		 * Mask 0 and minimum -1, so it is created only on demand and reached only by naming it in
		 * spawnAs or spawnOfType.
		 */
		TOW_TRUCK(0, -1, "towtruck") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new FlashingVehicle(TrafficTextures.getInstance().vehicleSprite79,
						2.0f + (float) Math.random() * 0.8f,
						0.1f + (float) Math.random() * 0.1f,
						2, 2, 37, 11, 11, shadowOffsetX, shadowOffsetY);
			}
		},
		/**
		 * Mask 0 and minimum -1; the first float is drawn from [1.5, 2.1).
		 */
		ROAD_WORK_TRUCK(0, -1, "roadworktruck") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new OrangeLightPairOffset(TrafficTextures.getInstance().vehicleSprite80,
						1.5f + (float) Math.random() * 0.6f,
						0.1f + (float) Math.random() * 0.1f,
						4, 2, 43, 2, 15, shadowOffsetX, shadowOffsetY, 0);
			}
		},
		/**
		 * Mask 0 and minimum -1; each marker is an anonymous BlinkingMarker subclass that reports
		 * isFlashing() as false and returns a colour from
		 * Palette.pickRandom(Palette.WINDOW_COLORS) on every getFlashColor() call.
		 */
		PED_WORKER(0, -1, "pedworker") {
			@Override
			Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY) {
				return new BlinkingMarker("ped1", shadowOffsetX, shadowOffsetY) {

					@Override
					protected Color getFlashColor() {
						return Palette.pickRandom(Palette.WINDOW_COLORS);
					}

					@Override
					public boolean isFlashing() {
						return false;
					}
				};
			}
		};

		/**
		 * Cached because values() returns a new array on each call; spawnOfType indexes this array
		 * in declaration order, so inserting or reordering constants changes what each index
		 * spawns.
		 */
		public static final VehicleType[] VALUES = VehicleType.values();

		/**
		 * Creates a type with its mask, minimum pool size and label key.
		 */
		VehicleType(int newMask, int newMinPoolSize, String newLabelKey) {
			// mask is a single bit for the first twelve constants and 0 for the rest; minSize is
			// the pool size below which obtainFromPool always creates.
			mask = newMask;
			minSize = newMinPoolSize;
			labelKey = newLabelKey;
		}

		/**
		 * Get the correct VehicleType from the mask.
		 * 
		 * @param mask
		 *            The mask to get the VehicleType for.
		 * @return The corresponding VehicleType if it exist, otherwise null.
		 */
		public static VehicleType fromMask(int mask) {
			// Linear scan that returns the first constant with an exactly equal mask, so a
			// combined mask such as 33 returns null and 0 returns VEHICLE.
			for (int i = 0; i < VehicleType.VALUES.length; i++) {
				if (VehicleType.VALUES[i].getMask() == mask) {
					return VehicleType.VALUES[i];
				}
			}
			return null;
		}

		public int getMask() {
			return mask;
		}

		/**
		 * Returns a fresh vehicle with the given shadow offsets; the selector constants return
		 * null here and do their work in obtainFromPool.
		 */
		abstract Vehicle createVehicle(int shadowOffsetX, int shadowOffsetY);

		/**
		 * Finds a reusable vehicle in this constant's pool or creates a new one, then stamps this
		 * constant's mask on it; it does not place the vehicle.
		 */
		Vehicle obtainFromPool(LaneNode node, LaneSimulation world) {
			Vehicle vehicle = null;

			// The scan starts just after poolP and wraps: with 4 vehicles and poolP 2 it checks 3,
			// 0, 1, 2; an empty pool skips the loop, so the modulo never divides by zero.
			for (int i = 1; i < pool.size() + 1; i++) {
				int index = (poolP + i) % pool.size();
				if (pool.get(index) != null && pool.get(index).hasNoSegment()) {
					vehicle = pool.get(index);
					poolP = index;
					break;
				}
			}

			// With CAR's minimum of 30 and a pool of 10 holding one free car, a new car is still
			// created and added because 10 < 30, and the free one stays for later requests.
			if (vehicle == null || pool.size() < minSize) {
				vehicle = newVehicle(world.getShadowOffsetX(),
						world.getShadowOffsetY());
				pool.add(vehicle);
			}

			// This overwrites any mask from earlier use, so a recycled vehicle keeps no bits from
			// its previous type.
			vehicle.setMask(getMask());
			return vehicle;
		}

		/**
		 * Obtains a vehicle, adds this constant's bit to the mask already set by whichever pool
		 * supplied it, and places it on the lane starting at the given node.
		 */
		Vehicle spawn(LaneNode start, TrafficLane lane, LaneSimulation world) {
			Vehicle vehicle = obtainFromPool(start, world);

			// ORing rather than replacing keeps the inner type's bit when a selector delegated,
			// for example 1 | 32 for a car spawned as TRAFFIC_INDUSTRIAL.
			vehicle.setMask(vehicle.getMask() | getMask());
			// The vehicle is undetectable for the whole of enterLane and becomes detectable only
			// after placement completes.
			vehicle.setDetectable(false);

			vehicle.enterLane(start, lane, world);

			vehicle.setDetectable(true);

			return vehicle;
		}

		/**
		 * Appends "s" to the key, so "car" gives "cars" and "mc" gives "mcs".
		 */
		public String getLabel() {
			return labelKey + "s";
		}

		/**
		 * The single point where the shared pooling code creates a vehicle; it passes the offsets
		 * through to createVehicle unchanged.
		 */
		Vehicle newVehicle(int shadowOffsetX, int shadowOffsetY) {
			return createVehicle(shadowOffsetX, shadowOffsetY);
		}

		/**
		 * Drops every pooled reference and resets the cursor, so the next obtainFromPool starts
		 * from an empty list.
		 */
		void clearPool() {
			pool.clear();
			poolP = 0;
		}

		/**
		 * Vehicles this constant has created; entries stay in the list while in use and become
		 * reusable once hasNoSegment() is true, and because the list belongs to an enum constant
		 * every VehicleSpawner shares it.
		 */
		private List<Vehicle> pool = new ArrayList<Vehicle>();
		/**
		 * Index of the vehicle last reused from the pool; the next scan begins at the entry after
		 * it.
		 */
		private int poolP = 0;
		private int mask;
		private int minSize;
		private String labelKey;
	};

	/**
	 * Static so that enum constant bodies can read it; every spawner instance shares it.
	 */
	private static LaneSimulation world;

	/**
	 * Overwrites the shared world, so the most recently constructed spawner decides the world used
	 * by all spawning.
	 */
	public VehicleSpawner(LaneSimulation world) {
		VehicleSpawner.world = world;
	}

	/**
	 * Picks an emergency vehicle for the world's location and takes it from that type's pool
	 * without placing it; other locations get null.
	 */
	private Vehicle createRandomVehicle(TrafficLane lane) {
		LaneNode node = lane.getRootNode();
		VehicleType vType;

		double rand = Math.random();

		// Location 0 splits 33% police, 33% ambulance and 34% fire engine; location 1 splits
		// police and ambulance evenly.
		switch (world.getLocation()) {
			case 0:
				if (rand < 0.33) {
					vType = VehicleType.POLICE;
				} else if (rand < 0.66) {
					vType = VehicleType.AMBULANCE;
				} else {
					vType = VehicleType.FIRE_ENGINE;
				}
				break;
			case 1:
				if (rand < 0.50) {
					vType = VehicleType.POLICE;
				} else {
					vType = VehicleType.AMBULANCE;
				}
				break;
			default:
				return null;
		}

		// Because obtainFromPool is used instead of spawn, the vehicle leaves with its type's mask
		// of 0, and spawnRandom adds bits and places it.
		return vType.obtainFromPool(node, world);

	}

	/**
	 * typeIdx must lie in 0 to VALUES.length - 1, otherwise the array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Vehicle spawnOfType(int typeIdx, LaneNode node, TrafficLane lane) {
		return spawnAs(VehicleType.VALUES[typeIdx], node, lane);
	}

	/**
	 * Returns null without placing anything when the location has no emergency vehicles.
	 */
	public Vehicle spawnRandom(TrafficLane lane) {
		Vehicle vehicle = createRandomVehicle(lane);
		if (vehicle == null)
			return null;
		// The three traffic bits are 256 | 32 | 512 = 800, so a pooled mask of 0 becomes 800.
		vehicle.setMask(vehicle.getMask() | VehicleType.TRAFFIC_DOWNTOWN.getMask()
				| VehicleType.TRAFFIC_INDUSTRIAL.getMask() | VehicleType.TRAFFIC_WINTER.getMask());
		// Follows the same undetectable, enterLane, detectable order as spawn, entering the lane
		// at its root node.
		vehicle.setDetectable(false);

		vehicle.enterLane(lane.getRootNode(), lane, world);

		vehicle.setDetectable(true);

		return vehicle;
	}

	/**
	 * Uses the shared static world, so a spawner must have been constructed before this is called.
	 */
	public Vehicle spawnAs(VehicleType type, LaneNode node, TrafficLane lane) {
		return type.spawn(node, lane, world);
	}

	/**
	 * Clears every constant's pool, including those of the selector constants, and resets each
	 * cursor.
	 */
	public void resetPools() {
		for (int i = 0; i < VehicleType.VALUES.length; i++)
			VehicleType.VALUES[i].clearPool();
	}

	/**
	 * After this the shared world is null and the pools are empty, so the next vehicle creation
	 * needs a new VehicleSpawner to set the world again.
	 */
	public void dispose() {
		resetPools();
		world = null;
	}
}
