/*
 * Loads level map files into a LaneSimulation and keeps the catalogue of goal and background
 * levels with their saved progress. The static load method reads the controlled level's file line
 * by line, turns each line of semicolon-separated key:value pairs into a typed entity, and
 * registers entities that carry an id in the shared static nodesById map and nodeOrder list. Only
 * after the whole file is read does linkNodes resolve the id references between those entities.
 * The singleton instance chains each goal array with linkLevels and decodes progress from the
 * preferences file when first built; saveAll writes it back, and reset saves before dropping the
 * instance.
 */
package se.ralnora.shadowtree.lanes.controlled.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects.ArrowIndicator;
import se.ralnora.shadowtree.lanes.effects.EffectFactory;
import se.ralnora.shadowtree.lanes.effects.PulseSprite;
import se.ralnora.shadowtree.lanes.effects2.Connectable;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.core.hazards.TrafficLight;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;

public class LevelManager {
	/**
	 * Shared by every load call: filled while one file is parsed, read by linkNodes, and cleared
	 * both at the start and at the end of load, so entities are not held between loads and two
	 * loads must never run at once.
	 */
	private final static Map<Integer, Node> nodesById = new HashMap<Integer, Node>();
	/**
	 * Ids in file order. HashMap iteration order is undefined, so linkNodes walks this list
	 * instead of the map to process entries in the order they were read.
	 */
	private final static List<Integer> nodeOrder = new ArrayList<Integer>();
	private static LevelManager instance;
	/**
	 * Created lazily by getTutorialLevel. It is not chained, decoded or saved like the goal
	 * levels.
	 */
	private ControlledVehicle tutorialLevel;

	/**
	 * Id record for one parsed map entry. Only lane-node lines (type 2) fill the link ids, with -1
	 * meaning none; other entries keep Java's default of 0 in those fields, which linkNodes never
	 * reads for them because it only follows links from LaneNode entities.
	 */
	public static class Node {
		public int nodeId;
		public int nextId;
		public int prevId;
		public int parentId;
		public int altId;
		public int zipId;
		public int ragePosId;
		public int firePosId;
		/**
		 * The object built from the line: a TrafficLane, LaneNode, Vector2, effect Renderable or
		 * TrafficLight. linkNodes casts it according to the field that refers to it.
		 */
		public Object entity;

		public Node(Object entity) {
			this.entity = entity;
		}
	}

	/**
	 * Five names, returned as this same array by getWorldNames, so a caller that writes into it
	 * changes it for everyone.
	 */
	private final String[] worldNames = new String[] { "suburbia", "town",
			"winter", "heavyTraffic", "kiwi" };

	/**
	 * Sixty entries in the order linkLevels chains them, which is not file-number order: after
	 * 6.map comes 8.map, and 7.map starts the second group of twelve. Only the 52.map entry here
	 * passes the extra true argument.
	 */
	private final ControlledVehicle[] goalLevels = new ControlledVehicle[] {
			new ControlledVehicle("maps/data/goal/1.map", 1, 1),
			new ControlledVehicle("maps/data/goal/2.map", 2, 2),
			new ControlledVehicle("maps/data/goal/3.map", 3, 3),
			new ControlledVehicle("maps/data/goal/4.map", 4, 4),
			new ControlledVehicle("maps/data/goal/5.map", 5, 5),
			new ControlledVehicle("maps/data/goal/6.map", 6, 6),
			new ControlledVehicle("maps/data/goal/8.map", 7, 9),
			new ControlledVehicle("maps/data/goal/11.map", 8, 12),
			new ControlledVehicle("maps/data/goal/12.map", 9, 13),
			new ControlledVehicle("maps/data/goal/15.map", 10, 16),
			new ControlledVehicle("maps/data/goal/17.map", 11, 18),
			new ControlledVehicle("maps/data/goal/20.map", 12, 21),
			new ControlledVehicle("maps/data/goal/7.map", 1, 8),
			new ControlledVehicle("maps/data/goal/9.map", 2, 10),
			new ControlledVehicle("maps/data/goal/10.map", 3, 11),
			new ControlledVehicle("maps/data/goal/13.map", 4, 14),
			new ControlledVehicle("maps/data/goal/14.map", 5, 15),
			new ControlledVehicle("maps/data/goal/16.map", 6, 17),
			new ControlledVehicle("maps/data/goal/18.map", 7, 19),
			new ControlledVehicle("maps/data/goal/19.map", 8, 20),
			new ControlledVehicle("maps/data/goal/21.map", 9, 22),
			new ControlledVehicle("maps/data/goal/22.map", 10, 23),
			new ControlledVehicle("maps/data/goal/23.map", 11, 25),
			new ControlledVehicle("maps/data/goal/24.map", 12, 24),
			new ControlledVehicle("maps/data/goal/25.map", 1, 26),
			new ControlledVehicle("maps/data/goal/27.map", 2, 28),
			new ControlledVehicle("maps/data/goal/26.map", 3, 27),
			new ControlledVehicle("maps/data/goal/31.map", 4, 32),
			new ControlledVehicle("maps/data/goal/32.map", 5, 33),
			new ControlledVehicle("maps/data/goal/30.map", 6, 31),
			new ControlledVehicle("maps/data/goal/28.map", 7, 29),
			new ControlledVehicle("maps/data/goal/29.map", 8, 30),
			new ControlledVehicle("maps/data/goal/33.map", 9, 34),
			new ControlledVehicle("maps/data/goal/34.map", 10, 35),
			new ControlledVehicle("maps/data/goal/35.map", 11, 36),
			new ControlledVehicle("maps/data/goal/36.map", 12, 37),
			new ControlledVehicle("maps/data/goal/37.map", 1, 38),
			new ControlledVehicle("maps/data/goal/38.map", 2, 39),
			new ControlledVehicle("maps/data/goal/39.map", 3, 40),
			new ControlledVehicle("maps/data/goal/40.map", 4, 41),
			new ControlledVehicle("maps/data/goal/41.map", 5, 42),
			new ControlledVehicle("maps/data/goal/42.map", 6, 43),
			new ControlledVehicle("maps/data/goal/43.map", 7, 44),
			new ControlledVehicle("maps/data/goal/44.map", 8, 45),
			new ControlledVehicle("maps/data/goal/45.map", 9, 46),
			new ControlledVehicle("maps/data/goal/46.map", 10, 47),
			new ControlledVehicle("maps/data/goal/47.map", 11, 48),
			new ControlledVehicle("maps/data/goal/48.map", 12, 49),
			new ControlledVehicle("maps/data/goal/49.map", 1, 50),
			new ControlledVehicle("maps/data/goal/50.map", 2, 51),
			new ControlledVehicle("maps/data/goal/51.map", 3, 52),
			new ControlledVehicle("maps/data/goal/52.map", 4, 53, true),
			new ControlledVehicle("maps/data/goal/53.map", 5, 54),
			new ControlledVehicle("maps/data/goal/54.map", 6, 55),
			new ControlledVehicle("maps/data/goal/55.map", 7, 56),
			new ControlledVehicle("maps/data/goal/56.map", 8, 57),
			new ControlledVehicle("maps/data/goal/57.map", 9, 58),
			new ControlledVehicle("maps/data/goal/58.map", 10, 59),
			new ControlledVehicle("maps/data/goal/59.map", 11, 60),
			new ControlledVehicle("maps/data/goal/60.map", 12, 61) };

	/**
	 * The same sixty map files in the same order as goalLevels, with different third arguments,
	 * chained and saved separately from goalLevels.
	 */
	private final ControlledVehicle[] goalLevelsAlt = new ControlledVehicle[] {
			new ControlledVehicle("maps/data/goal/1.map", 1, 201),
			new ControlledVehicle("maps/data/goal/2.map", 2, 202),
			new ControlledVehicle("maps/data/goal/3.map", 3, 203),
			new ControlledVehicle("maps/data/goal/4.map", 4, 204),
			new ControlledVehicle("maps/data/goal/5.map", 5, 205),
			new ControlledVehicle("maps/data/goal/6.map", 6, 206),
			new ControlledVehicle("maps/data/goal/8.map", 7, 208),
			new ControlledVehicle("maps/data/goal/11.map", 8, 211),
			new ControlledVehicle("maps/data/goal/12.map", 9, 212),
			new ControlledVehicle("maps/data/goal/15.map", 10, 215),
			new ControlledVehicle("maps/data/goal/17.map", 11, 217),
			new ControlledVehicle("maps/data/goal/20.map", 12, 220),
			new ControlledVehicle("maps/data/goal/7.map", 1, 207),
			new ControlledVehicle("maps/data/goal/9.map", 2, 209),
			new ControlledVehicle("maps/data/goal/10.map", 3, 210),
			new ControlledVehicle("maps/data/goal/13.map", 4, 213),
			new ControlledVehicle("maps/data/goal/14.map", 5, 214),
			new ControlledVehicle("maps/data/goal/16.map", 6, 216),
			new ControlledVehicle("maps/data/goal/18.map", 7, 218),
			new ControlledVehicle("maps/data/goal/19.map", 8, 219),
			new ControlledVehicle("maps/data/goal/21.map", 9, 221),
			new ControlledVehicle("maps/data/goal/22.map", 10, 222),
			new ControlledVehicle("maps/data/goal/23.map", 11, 223),
			new ControlledVehicle("maps/data/goal/24.map", 12, 224),
			new ControlledVehicle("maps/data/goal/25.map", 1, 225),
			new ControlledVehicle("maps/data/goal/27.map", 2, 227),
			new ControlledVehicle("maps/data/goal/26.map", 3, 226),
			new ControlledVehicle("maps/data/goal/31.map", 4, 231),
			new ControlledVehicle("maps/data/goal/32.map", 5, 232),
			new ControlledVehicle("maps/data/goal/30.map", 6, 230),
			new ControlledVehicle("maps/data/goal/28.map", 7, 228),
			new ControlledVehicle("maps/data/goal/29.map", 8, 229),
			new ControlledVehicle("maps/data/goal/33.map", 9, 233),
			new ControlledVehicle("maps/data/goal/34.map", 10, 234),
			new ControlledVehicle("maps/data/goal/35.map", 11, 235),
			new ControlledVehicle("maps/data/goal/36.map", 12, 236),
			new ControlledVehicle("maps/data/goal/37.map", 1, 237),
			new ControlledVehicle("maps/data/goal/38.map", 2, 238),
			new ControlledVehicle("maps/data/goal/39.map", 3, 239),
			new ControlledVehicle("maps/data/goal/40.map", 4, 240),
			new ControlledVehicle("maps/data/goal/41.map", 5, 241),
			new ControlledVehicle("maps/data/goal/42.map", 6, 242),
			new ControlledVehicle("maps/data/goal/43.map", 7, 243),
			new ControlledVehicle("maps/data/goal/44.map", 8, 244),
			new ControlledVehicle("maps/data/goal/45.map", 9, 245),
			new ControlledVehicle("maps/data/goal/46.map", 10, 246),
			new ControlledVehicle("maps/data/goal/47.map", 11, 247),
			new ControlledVehicle("maps/data/goal/48.map", 12, 248),
			new ControlledVehicle("maps/data/goal/49.map", 1, 249),
			new ControlledVehicle("maps/data/goal/50.map", 2, 250),
			new ControlledVehicle("maps/data/goal/51.map", 3, 251),
			new ControlledVehicle("maps/data/goal/52.map", 4, 252),
			new ControlledVehicle("maps/data/goal/53.map", 5, 253),
			new ControlledVehicle("maps/data/goal/54.map", 6, 254),
			new ControlledVehicle("maps/data/goal/55.map", 7, 255),
			new ControlledVehicle("maps/data/goal/56.map", 8, 256),
			new ControlledVehicle("maps/data/goal/57.map", 9, 257),
			new ControlledVehicle("maps/data/goal/58.map", 10, 258),
			new ControlledVehicle("maps/data/goal/59.map", 11, 259),
			new ControlledVehicle("maps/data/goal/60.map", 12, 260) };

	/**
	 * A third set over the same sixty files in the same order. getRandomGoalLevel never picks from
	 * this array.
	 */
	private final ControlledVehicle[] goalLevelsThird = new ControlledVehicle[] {
			new ControlledVehicle("maps/data/goal/1.map", 1, 401),
			new ControlledVehicle("maps/data/goal/2.map", 2, 402),
			new ControlledVehicle("maps/data/goal/3.map", 3, 403),
			new ControlledVehicle("maps/data/goal/4.map", 4, 404),
			new ControlledVehicle("maps/data/goal/5.map", 5, 405),
			new ControlledVehicle("maps/data/goal/6.map", 6, 406),
			new ControlledVehicle("maps/data/goal/8.map", 7, 408),
			new ControlledVehicle("maps/data/goal/11.map", 8, 411),
			new ControlledVehicle("maps/data/goal/12.map", 9, 412),
			new ControlledVehicle("maps/data/goal/15.map", 10, 415),
			new ControlledVehicle("maps/data/goal/17.map", 11, 417),
			new ControlledVehicle("maps/data/goal/20.map", 12, 420),
			new ControlledVehicle("maps/data/goal/7.map", 1, 407),
			new ControlledVehicle("maps/data/goal/9.map", 2, 409),
			new ControlledVehicle("maps/data/goal/10.map", 3, 410),
			new ControlledVehicle("maps/data/goal/13.map", 4, 413),
			new ControlledVehicle("maps/data/goal/14.map", 5, 414),
			new ControlledVehicle("maps/data/goal/16.map", 6, 416),
			new ControlledVehicle("maps/data/goal/18.map", 7, 418),
			new ControlledVehicle("maps/data/goal/19.map", 8, 419),
			new ControlledVehicle("maps/data/goal/21.map", 9, 421),
			new ControlledVehicle("maps/data/goal/22.map", 10, 422),
			new ControlledVehicle("maps/data/goal/23.map", 11, 423),
			new ControlledVehicle("maps/data/goal/24.map", 12, 424),
			new ControlledVehicle("maps/data/goal/25.map", 1, 425),
			new ControlledVehicle("maps/data/goal/27.map", 2, 427),
			new ControlledVehicle("maps/data/goal/26.map", 3, 426),
			new ControlledVehicle("maps/data/goal/31.map", 4, 431),
			new ControlledVehicle("maps/data/goal/32.map", 5, 432),
			new ControlledVehicle("maps/data/goal/30.map", 6, 430),
			new ControlledVehicle("maps/data/goal/28.map", 7, 428),
			new ControlledVehicle("maps/data/goal/29.map", 8, 429),
			new ControlledVehicle("maps/data/goal/33.map", 9, 433),
			new ControlledVehicle("maps/data/goal/34.map", 10, 434),
			new ControlledVehicle("maps/data/goal/35.map", 11, 435),
			new ControlledVehicle("maps/data/goal/36.map", 12, 436),
			new ControlledVehicle("maps/data/goal/37.map", 1, 437),
			new ControlledVehicle("maps/data/goal/38.map", 2, 438),
			new ControlledVehicle("maps/data/goal/39.map", 3, 439),
			new ControlledVehicle("maps/data/goal/40.map", 4, 440),
			new ControlledVehicle("maps/data/goal/41.map", 5, 441),
			new ControlledVehicle("maps/data/goal/42.map", 6, 442),
			new ControlledVehicle("maps/data/goal/43.map", 7, 443),
			new ControlledVehicle("maps/data/goal/44.map", 8, 444),
			new ControlledVehicle("maps/data/goal/45.map", 9, 445),
			new ControlledVehicle("maps/data/goal/46.map", 10, 446),
			new ControlledVehicle("maps/data/goal/47.map", 11, 447),
			new ControlledVehicle("maps/data/goal/48.map", 12, 448),
			new ControlledVehicle("maps/data/goal/49.map", 1, 449),
			new ControlledVehicle("maps/data/goal/50.map", 2, 450),
			new ControlledVehicle("maps/data/goal/51.map", 3, 451),
			new ControlledVehicle("maps/data/goal/52.map", 4, 452),
			new ControlledVehicle("maps/data/goal/53.map", 5, 453),
			new ControlledVehicle("maps/data/goal/54.map", 6, 454),
			new ControlledVehicle("maps/data/goal/55.map", 7, 455),
			new ControlledVehicle("maps/data/goal/56.map", 8, 456),
			new ControlledVehicle("maps/data/goal/57.map", 9, 457),
			new ControlledVehicle("maps/data/goal/58.map", 10, 458),
			new ControlledVehicle("maps/data/goal/59.map", 11, 459),
			new ControlledVehicle("maps/data/goal/60.map", 12, 460) };

	/**
	 * Only read by getRandomBackground; it is not chained, decoded, saved or reset by unloadAll.
	 */
	private final ControlledVehicle[] backgroundLevels = new ControlledVehicle[] {
			new ControlledVehicle("maps/data/background/1.map", 0, 0),
			new ControlledVehicle("maps/data/background/2.map", 0, 0),
			new ControlledVehicle("maps/data/background/3.map", 0, 0),
			new ControlledVehicle("maps/data/background/4.map", 0, 0),
			new ControlledVehicle("maps/data/background/5.map", 0, 0) };

	/**
	 * Chaining and decoding happen once, when getInstance first builds the instance, so the goal
	 * levels carry saved progress from the start.
	 */
	private LevelManager() {
		linkLevels(goalLevels);
		linkLevels(goalLevelsAlt);
		linkLevels(goalLevelsThird);
	}

	/**
	 * Splits a line such as "type:2;id:7;x:40" on ';' and then on ':', putting type→2, id→7 and
	 * x→40 into settings. Only the first two parts of each pair are used, so a value that itself
	 * contains ':' is cut at that colon. The caller clears settings first, so keys from the
	 * previous line do not leak into this one.
	 */
	private static TypedSettings parseProperties(String line,
			TypedSettings settings) {
		String[] keyValue, entries;
		entries = line.split(";");
		for (int i = 0; i < entries.length; i++) {
			keyValue = entries[i].split(":");
			settings.put(keyValue[0], keyValue[1]);
		}

		return settings;
	}

	/**
	 * Runs only after the whole file is registered, because an entry may refer to an id that
	 * appears later in the file; resolving during parsing would find no entry for such forward
	 * references.
	 */
	private static void linkNodes(Map<Integer, Node> nodesById,
			List<Integer> nodeOrder) {
		Node current, next, alt;
		LaneNode currentLane;
		TrafficLane trafficParent;
		Connectable curConn;

		for (int i = 0; i < nodeOrder.size(); i++) {
			// Each id in nodeOrder was put into nodesById in the same step, so this lookup finds
			// the node.
			current = nodesById.get(nodeOrder.get(i));

			if (current.entity instanceof LaneNode) {
				currentLane = (LaneNode) current.entity;

				// lane : link next
				next = nodesById.get(current.nextId);

				if (next != null) {
					currentLane.linkNext((LaneNode) next.entity);
				}

				// lane : root and end nodes
				trafficParent = (TrafficLane) nodesById.get(current.parentId).entity;

				// A node with no predecessor becomes the lane's root node and a node with no
				// successor becomes its extra node. A lone node with both ids -1 is set as both.
				if (current.prevId == -1) {
					trafficParent.setRootNode(currentLane);
				}

				if (current.nextId == -1) {
					trafficParent.setExtraNode(currentLane);
				}

				// lane : link alts
				if (current.altId != -1) {

					// The branch target must itself be a LaneNode entry, or the cast fails.
					alt = nodesById.get(current.altId);
					currentLane.setBranchNode((LaneNode) alt.entity);
				}

				// lane : link zippers
				if (current.zipId != -1) {
					currentLane.setZipperNode((LaneNode) nodesById
							.get(current.zipId).entity);
				}

				// lane : set parent
				if (current.parentId != -1) {
					currentLane.setParent(trafficParent);
				}

				// lane : set rage indicator
				if (current.ragePosId != -1) {
					// The referenced entry must hold an ArrowIndicator. Type-3 lines store
					// whatever EffectFactory created, so that line must create one.
					currentLane.setRageIndicator((ArrowIndicator) nodesById
							.get(current.ragePosId).entity);
				}

				// lane : set fire location
				if (current.firePosId != -1) {
					// Only a type-3 line with graphics 19 stores a Vector2, so firePosId has to
					// point at such a line.
					currentLane.setFireLocation((Vector2) nodesById
							.get(current.firePosId).entity);
				}
			}

			// Checked separately from the lane branch; a Connectable receives the whole id map so
			// it can resolve its own references the same way.
			if (current.entity instanceof Connectable) {
				curConn = (Connectable) current.entity;
				curConn.applyLanes(nodesById);
			}
		}
	}

	/**
	 * Same as load with reloadScenario false.
	 */
	public static void load(LaneSimulation laneSim) {
		load(laneSim, false);
	}

	/**
	 * Rebuilds the simulation from the file named by laneSim.getControlled(). It resets the
	 * simulation, parses every line into entities and adds them to the simulation's lists, links
	 * them by id, then refreshes selections and the spawn queue.
	 */
	public static void load(LaneSimulation laneSim, boolean reloadScenario) {
		ControlledVehicle controlled = laneSim.getControlled();
		controlled.incrementHonks();
		// The simulation is reset before parsing, so the entity lists filled below start from
		// whatever state resetState leaves them in.
		laneSim.resetState(reloadScenario);
		nodesById.clear();
		nodeOrder.clear();

		BufferedReader reader = null;
		try {
			// libGDX internal file handle read through a reader with a 64-character buffer.
			reader = Gdx.files.internal(controlled.getName()).reader(64);

			// The first line must parse as an integer. Its value is discarded, and a non-number
			// throws NumberFormatException, which is not caught here and leaves load, though the
			// finally block still closes the reader.
			Integer.parseInt(reader.readLine());
			// The second line is a path relative to "maps/".
			String scenario = "maps/" + reader.readLine();

			String line;
			String middle = null;
			String over = null;
			Node current;
			LaneNode laneNode;
			TrafficLane trafficLane;
			// One settings object is reused for every line and cleared at the top of the loop.
			TypedSettings settings = new TypedSettings();
			Object entity;

			// The list this entry is added to at the end of the loop body. Branches that are not
			// to add anything leave through continue first.
			List list;
			while ((line = reader.readLine()) != null) {
				int type;

				settings.clear();
				settings = parseProperties(line, settings);

				// Every line must carry a numeric type; the branches below handle 0 to 4 and skip
				// any other value.
				type = Integer.parseInt(settings.get("type"));

				if (type == 0) {
					laneSim.loadConfig(settings);

					if (settings.getBoolean("middle", false)) {
						// Drops the last four characters of the scenario path, an extension such
						// as ".png", so "maps/city.png" gives "maps/city_middle.png"; the over
						// layer is derived the same way.
						middle = scenario.substring(0, scenario.length() - 4)
								+ "_middle.png";
					} else {
						middle = null;
					}

					if (settings.getBoolean("over", false)) {
						over = scenario.substring(0, scenario.length() - 4)
								+ "_over.png";
					} else {
						over = null;
					}

					laneSim.setScenario(scenario, middle, over);
					// The config line is not an entity, so it is neither registered nor added to a
					// list.
					continue;

				} else if (type == 1) {
					trafficLane = new TrafficLane();
					entity = trafficLane;
					trafficLane.applyConfig(settings);

					current = new Node(entity);
					current.nodeId = settings.getInt("id");
					// Lanes are registered with only their id, so lane nodes can name them through
					// parentId.
					nodesById.put(current.nodeId, current);
					nodeOrder.add(current.nodeId);
					((List) laneSim.getTrafficLanes()).add(entity);

					// Every lane goes into the traffic lanes, but it also becomes an event target
					// only when it is congested at load time.
					if (!trafficLane.isCongestedNow()) {
						continue;
					}

					list = laneSim.getEventTargets();
				} else if (type == 2) {
					laneNode = new LaneNode(laneSim.getEventHandler(),
							settings.getInt("x"), settings.getInt("y"));
					entity = laneNode;
					laneNode.applyConfig(settings);

					current = new Node(entity);
					current.nodeId = settings.getInt("id");
					// Missing link keys default to -1, the value linkNodes treats as no link.
					current.nextId = settings.getInt("nextId", -1);
					current.prevId = settings.getInt("prevId", -1);
					current.altId = settings.getInt("altId", -1);
					current.zipId = settings.getInt("zipId", -1);
					current.parentId = settings.getInt("parentId", -1);
					current.ragePosId = settings.getInt("ragePosId", -1);
					current.firePosId = settings.getInt("firePosId", -1);

					nodesById.put(current.nodeId, current);
					nodeOrder.add(current.nodeId);

					// One node may land in several lists: light nodes, event handlers, and, below,
					// event targets.
					if (laneNode.isLight()) {
						((List) laneSim.getLightNodes()).add(entity);
					}

					if (laneNode.hasListenEvents()) {
						((List) laneSim.getEventHandlers()).add(entity);
					}

					if (current.ragePosId != -1) {
						// A node with a rage position also gets a pulsing icon. Its origin is the
						// icon's centre and its position is the node's centre minus that origin,
						// so the icon is centred on the node; for a 32x32 region at node centre
						// (100, 60) the origin is (16, 16) and the position is (84, 44).
						TextureRegion indicatorIcon = TrafficTextures
								.getInstance().getRegion("icon_pedx");
						PulseSprite pedIndicator = new PulseSprite(512,
								indicatorIcon);
						pedIndicator.setOrigin(indicatorIcon.getRegionWidth() / 2,
								indicatorIcon.getRegionHeight() / 2);
						pedIndicator.setPosition(laneNode.getCenterX()
								- pedIndicator.getOriginX(), laneNode.getCenterY()
								- pedIndicator.getOriginY());
						laneNode.setPedCrossingIcon(pedIndicator);

						laneSim.getSignals().add(pedIndicator);
					}

					// Only nodes with some event fall through to be added to the event targets.
					if (!laneNode.hasAnyEvent()) {
						continue;
					}

					// Lane nodes reach the shared add at the loop's end only through this branch.
					list = laneSim.getEventTargets();
				} else if (type == 3) {
					// graphics type 19 is a bare position rather than an effect
					if (settings.getInt("graphics") == 19) {
						entity = new Vector2(settings.getInt("x"),
								settings.getInt("y"));
					} else {
						int gfx = settings.getInt("graphics");
						Renderable eff = EffectFactory.getInstance().createEffect(
								settings.getInt("x"), settings.getInt("y"), gfx,
								settings.getString("data", ""), laneSim);

						// The effect joins the signals only when the factory returned one, but it
						// is still stored as the entity and may still be added as an event target.
						if (eff != null) {
							laneSim.getSignals().add(eff);
						}

						if (EffectFactory.hasTextArgs(gfx)) {
							laneSim.getEventTargets().add(eff);
						}

						entity = eff;
					}

					// A type-3 entry is registered only when it carries an id of 0 or more, since
					// other entries can only refer to it by that id.
					int id = settings.getInt("id", -1);

					if (id > -1) {
						current = new Node(entity);
						current.nodeId = id;
						nodesById.put(current.nodeId, current);
						nodeOrder.add(current.nodeId);
					}
					// Position and effect entries were already placed in their lists above, so
					// they skip the shared add.
					continue;

				} else if (type == 4) {
					TrafficLight trafficLight = new TrafficLight(
							settings.getInt("x"), settings.getInt("y"),
							laneSim.getEventHandler());
					entity = trafficLight;
					trafficLight.loadSettings(settings);

					// Traffic lights are not registered by id, so no other entry can refer to
					// them; they only go into the light lines.
					list = laneSim.getLightLines();
				} else {
					continue;
				}

				list.add(entity);
			}

			// Linking happens only after every line is read, so forward references resolve. It is
			// skipped when reading fails with an IOException.
			reader.close();
			linkNodes(nodesById, nodeOrder);
		} catch (IOException e) {
			// The failure is only printed; load goes on to refresh selections and the spawn queue
			// with whatever was read so far.
			e.printStackTrace();
		} finally {
			// Also reached when the read throws before the close above; closing twice is harmless.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Selections are refreshed after parsing because they take the light nodes and light lines
		// that the file has just filled.
		for (int i = 0; i < laneSim.getSelections().size(); i++) {
			laneSim.getSelections().get(i).refresh(
					laneSim.getLightNodes(), laneSim.getLightLines());
		}

		laneSim.updateSpawnQueue();
		// Clearing again drops the references to this level's entities held in the static map and
		// list.
		nodesById.clear();
		nodeOrder.clear();
	}

	/**
	 * Chains each level to the one after it in the array; the last level gets no parent. For
	 * goalLevels the 1.map entry points to 2.map and 6.map points to 8.map. Each level also
	 * decodes its stored string from the key "lvl" plus its save id, and a level never saved
	 * receives null.
	 */
	private void linkLevels(ControlledVehicle[] levels) {
		GameSettings settings = GameSettings.getInstance();
		ControlledVehicle level;
		String key;
		int i;

		for (i = 0; i < levels.length; i++) {
			level = levels[i];

			if (i + 1 < levels.length) {
				level.setParent(levels[i + 1]);
			}

			key = "lvl" + level.getSaveId();
			level.decode(settings.getPrefsFile().getString(key, null));
		}
	}

	/**
	 * Lazily created and not synchronized, so it is meant to be called from one thread.
	 */
	public static LevelManager getInstance() {
		if (instance == null) {
			instance = new LevelManager();
		}

		return instance;
	}

	/**
	 * Writes every level's encoded state under the same "lvl" plus save id key that linkLevels
	 * reads, so progress survives a new instance.
	 */
	private void saveLevels(ControlledVehicle[] levels) {
		GameSettings settings = GameSettings.getInstance();
		ControlledVehicle level;
		String key;
		int i;

		for (i = 0; i < levels.length; i++) {
			level = levels[i];

			key = "lvl" + level.getSaveId();
			settings.getPrefsFile().putValue(key, level.encode());
		}
	}

	/**
	 * Resets the level objects in place; nothing is saved here, so call saveAll first to keep
	 * progress.
	 */
	private void unloadLevels(ControlledVehicle[] levels) {
		for (int i = 0; i < levels.length; i++) {
			levels[i].reset();
		}
	}

	public ControlledVehicle getTutorialLevel() {
		if (this.tutorialLevel == null) {
			this.tutorialLevel = new ControlledVehicle("maps/data/tut.map", 0,
					0);
		}

		return this.tutorialLevel;
	}

	/**
	 * Saves all three goal arrays and drops the singleton; the next getInstance builds new level
	 * objects and decodes them again from the preferences.
	 */
	public void reset() {
		saveAll();
		instance = null;
	}

	public String[] getWorldNames() {
		return worldNames;
	}

	public void saveAll() {
		saveLevels(goalLevels);
		saveLevels(goalLevelsAlt);
		saveLevels(goalLevelsThird);
	}

	/**
	 * Returns the internal arrays themselves, so changes to their elements affect the chaining and
	 * saving done here.
	 */
	public ControlledVehicle[] getGoalLevels() {
		return goalLevels;
	}

	public ControlledVehicle[] getGoalLevelsAlt() {
		return goalLevelsAlt;
	}

	public ControlledVehicle[] getGoalLevelsThird() {
		return goalLevelsThird;
	}

	public ControlledVehicle getRandomBackground() {
		// Math.random() is in [0, 1), so with five backgrounds the index is 0 to 4.
		return backgroundLevels[(int) (Math.random() * backgroundLevels.length)];
	}

	/**
	 * Chooses between the two arrays by size, then picks uniformly within the chosen one. With
	 * sixty entries in each, the threshold is 60 / 120 = 0.5, so each array is chosen half of the
	 * time; goalLevelsThird is never used.
	 */
	public ControlledVehicle getRandomGoalLevel() {
		float threshold = (float) goalLevels.length
				/ (goalLevels.length + goalLevelsAlt.length);

		if (Math.random() < threshold) {
			return goalLevels[(int) (Math.random() * goalLevels.length)];
		} else {
			return goalLevelsAlt[(int) (Math.random() * goalLevelsAlt.length)];
		}
	}

	/**
	 * Resets the three goal arrays only; the tutorial and background levels keep their state.
	 */
	public void unloadAll() {
		unloadLevels(goalLevels);
		unloadLevels(goalLevelsAlt);
		unloadLevels(goalLevelsThird);
	}
}
