/*
 * Runs an interactive tutorial as a sequence of message pages on top of the controlled game
 * screen. startRound copies the level's traffic lanes and walkways into private lists, then shows
 * the first page. Each show method clears the scene, rebuilds only the lanes that page needs
 * (picked by lane name from those copies), shows a HUD message and records its page in step.
 * advance maps step to the next page (message OK) or the previous page (back icon). update then
 * does per-page work every frame: pass events from eventListener move interactive pages on by
 * themselves, some pages blink a HUD element every 0.3 seconds, and the connected-lights page
 * spawns cars every 2 seconds.
 */
package se.ralnora.shadowtree.lanes.controlled;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.hazards.Polyline;
import se.ralnora.shadowtree.lanes.ramp.FrozenModifier;
import se.ralnora.shadowtree.lanes.ramp.Modifier;
import se.ralnora.shadowtree.lanes.core.tracks.Callback2;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.assets.TutorialLaneScreen;
import se.ralnora.shadowtree.lanes.ui.menu.help.SingleLightDemo;
import se.ralnora.shadowtree.lanes.ui.menu.help.TrafficLightDemo;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.async.AsyncExecutor;

/**
 * Tutorial in the shape of a controlled game.
 */
public class Tutorial extends ControlledGameScreen {
   /**
    * Page id set by each show method and read by advance and update. The numbers are not in page
    * order: the tutorial runs 0, 15, 16, 17, 18, then 1 through 14.
    */
   private int step;
   /**
    * Snapshot of every traffic lane taken in startRound. Pages look lanes up here by name because
    * clearScene empties the game state's own lane list.
    */
   private List<TrafficLane> lanes = new ArrayList<TrafficLane>();
   /**
    * Snapshot of the game state's light lines taken in startRound; the pedestrian page uses only
    * the first entry.
    */
   private List<Polyline> pedestrians = new ArrayList<Polyline>();
   /**
    * Spawn and light nodes found while walking lanes. setupLights(false) reuses lane1Spawn and
    * lane1Light as showTapLight left them.
    */
   private LaneNode lane1Spawn, lane2Spawn, lane1Light, lane2Light;
   /**
    * Set by eventListener and read by update to decide when an interactive page is done;
    * clearScene resets all four.
    */
   private boolean lane1Passed, lane2Passed, lane3Passed, lane4Passed;
   /**
    * Vehicles spawned on lanes 3 and 4 by showCarCrash, checked by update for the failure message;
    * either stays null if spawnCar refused to spawn.
    */
   private Vehicle lane3Car, lane4Car;
   /**
    * Root nodes of the "boxlane" lanes, collected by showConnectedLightsUse; on step 12 update
    * spawns a car at each one every 2 seconds.
    */
   private List<LaneNode> boxLaneRoots = new ArrayList<LaneNode>();
   /**
    * Seconds accumulated by update on timed pages; the show methods and each threshold hit set it
    * back to 0.
    */
   private float timer = 0;

   // Modifier given to every vehicle spawned in the tutorial
   private final Modifier vehicleModifier = new FrozenModifier();
   /// Looks for signals from the lanes
   private final se.ralnora.shadowtree.lanes.core.tracks.Callback2 eventListener = new se.ralnora.shadowtree.lanes.core.tracks.Callback2() {
      // The pedestrian-crossing pass also sets lane1Passed, because page 3 waits on that same
      // flag. Event names other than these five are ignored.
      @Override
      public void onEvent(String event, Object who, Object why) {
         if (event.equals("lane1pass") || event.equals("pedcross1pass")) {
            lane1Passed = true;
         } else
         if (event.equals("lane2pass")) {
            lane2Passed = true;
         } else
         if (event.equals("lane3pass")) {
            lane3Passed = true;
         } else
         if (event.equals("lane4pass")) {
            lane4Passed = true;
         }
      }

   };
   /**
    * Attached to the message icon in setActive and removed in reset. A click goes through
    * notifyFinished, which this class overrides to step back one page.
    */
   private final ClickListener backListener = new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
         notifyFinished();
      }
   };

   public Tutorial(LaneSimulation game, TutorialLaneScreen screen, AsyncExecutor executor) {
      super(game, screen, executor, false);
   }

   // Random Events
   private void showRandomEvents() {
      // Rebuilds the random-events page: spawns one car at the "breakpath" root, and on
      // "lightpath" spawns at every node whose name starts with "spawnnode" and registers every
      // light. It then starts the scenario scheduler.
      clearScene();

      for (int i = 0; i < lanes.size(); ++i) {
         TrafficLane lane = lanes.get(i);
         if (lane.getLaneName().equals("breakpath")) {
            // Random traffic
            spawnCar(lane.getRootNode());
         } else
         if (lane.getLaneName().equals("lightpath")) {
            // Traffic and traffic lights
            LaneNode node = lane.getRootNode();
            while (node != null) {
               if (node.getName().startsWith("spawnnode")) {
                  spawnCar(node);
               }
               if (node.isLight()) {
                  gameState.getLightNodes().add(node);
               }
               node = node.getNextNode();
            }
         }
      }

      // The scheduler starts only after the lanes are populated. advance stops it again when going
      // back from step 13 or step 14.
      gameState.getScenarioScheduler().startAll();
      gameState.getScenarioScheduler().setEnabled(true);

      hud.showMessage("Random Events",
            Strings.getText("tut2RndEvent"),
            Strings.getText("tut2RndEventBtn"),
            null);
      step = 13;
   }

   // End
   private void showEnd() {
      hud.showMessage("End",
            Strings.getText("tut2End"),
            Strings.getText("tut2EndBtn"),
            null);
      step = 14;
   }

   /**
    * Returns null without spawning when the lane's root already has a follower whose segment is
    * the node right after the root, which keeps cars from piling up at the entry. Otherwise the
    * factory builds a vehicle at node, the vehicle gets the shared frozen speed profile, and it
    * joins the game state's vehicle list.
    */
   private Vehicle spawnCar(LaneNode node) {
      // Do not insert a car if a vehicle already waits right behind the lane's first node
      if (node.getParent().getRootNode().getValidNextFollower() != null &&
         node.getParent().getRootNode().getValidNextFollower().getSegment() ==
         node.getParent().getRootNode().getNextNode()) {
         return null;
      }

      // The type comes from the node's own lane, so successive spawns on one lane follow that
      // lane's sequence of vehicle types.
      Vehicle vehicle = gameState.getVehicleFactory().spawnOfType(
            node.getParent().nextVehicleType(), node, node.getParent());
      vehicle.setSpeedProfile(vehicleModifier);
      gameState.getVehicles().add(vehicle);
      return vehicle;
   }

   /**
    * spawnOnly=false is the forward path from the tap-light page: it keeps lane 1 as it stands and
    * adds lane 2. spawnOnly=true is the back path from page 3: it clears the scene and builds
    * lanes 1 and 2 from scratch. Both paths end on step 2.
    */
   private void setupLights(boolean spawnOnly) {
      if (!spawnOnly) {
         // Needed because lane1Passed is still true from the pass that finished page 1; without
         // the reset, page 2 would complete as soon as lane 2 passed.
         lane1Passed = false; lane2Passed = false;
         // Relies on lane1Spawn and lane1Light having been set by showTapLight.
         lane1Light.setReversed(true);

         // Connect spawn nodes to lights
         for (int i = 0; i < lanes.size(); ++i) {
            TrafficLane lane = lanes.get(i);
            if (!lane.getLaneName().equals("lane2")) continue;

            LaneNode node = lane.getRootNode();
            while (node != null) {
               if (node.getName().equals("spawnnode")) {
                  lane2Spawn = node;
                  spawnCar(node);
               }
               if (node.isLight()) {
                  lane2Light = node;
                  gameState.getLightNodes().add(node);
                  node.setReversed(true);
               }
               node = node.getNextNode();
            }
         }

         // Spawn on lane 1 unless its first vehicle already reached the light
         if (lane1Spawn.getValidNextFollower().getSegment() != lane1Light) {
            spawnCar(lane1Spawn);
         }
      } else {
         // clearScene also empties the light node list, so both lanes' lights are found and
         // registered again below.
         clearScene();

         // Spawn new and connect lights to spawn nodes
         for (int i = 0; i < lanes.size(); ++i) {
            TrafficLane lane = lanes.get(i);
            if (!(lane.getLaneName().equals("lane1") || lane.getLaneName().equals("lane2"))) {
               continue;
            }

            LaneNode node = lane.getRootNode();
            while (node != null) {
               if (node.getName().equals("spawnnode")) {
                  if (lane.getLaneName().equals("lane1")) {
                     lane1Spawn = node;
                  } else {
                     lane2Spawn = node;
                  }
                  spawnCar(node);
               }
               if (node.isLight()) {
                  if (lane.getLaneName().equals("lane1")) {
                     lane1Light = node;
                  } else {
                     lane2Light = node;
                  }
                  gameState.getLightNodes().add(node);
                  node.setReversed(true);
               }
               node = node.getNextNode();
            }
         }
      }
      // Update HUD
      TrafficLightDemo demo = new TrafficLightDemo();
      demo.setPosition(0, 0);

      hud.showMessage("Swipe Traffic Light",
            Strings.getText("tut2SwipeLight"),
            Strings.getText("tut2SwipeLightBtn"),
            demo);
      // Step 2 waits in update for both lane1Passed and lane2Passed.
      step = 2;
   }

   /**
    * forward=true comes from onMessageClosed, forward=false from the back button; each case names the
    * page after and before the current one.
    */
   private void advance(boolean forward) {
      // Step values outside 0 to 18 do nothing. Cases 6 to 11 first make visible the HUD element
      // their page blinks, because update may have left it hidden mid-blink. Case 10 also undoes
      // the state machine value and debug overlay that showLaneOverlay set.
      switch (step) {
      // Going back from the first page ends the tutorial.
      case 0:
         if (forward) showGameModes();
         else finishState();
         break;
      case 1:
         // Forward from the tap-light page keeps lane 1's cars and light (spawnOnly=false), unlike
         // the back path from page 3.
         if (forward) setupLights(false);
         else showGameModeUnlimited();
         break;
      case 2:
         if (forward) showPedestrians();
         else showTapLight();
         break;
      case 3:
         if (forward) showRoadRage();
         else setupLights(true);
         break;
      case 4:
         if (forward) showCarCrash();
         else showPedestrians();
         break;
      case 5:
         if (forward) showTime();
         else showRoadRage();
         break;
      case 6:
         hud.getClockPanel().setVisible(true);
         if (forward) showZoom();
         else showCarCrash();
         break;
      case 7:
         hud.getZoomPanel().setVisible(true);
         if (forward) showMapTarget();
         else showTime();
         break;
      case 8:
         hud.getResultPanel().setVisible(true);
         if (forward) showPauseAndSound();
         else showZoom();
         break;
      case 9:
         hud.getControlBar().getPauseButton().setVisible(true);
         hud.getControlBar().getSoundButton().setVisible(true);
         if (forward) showLaneOverlay();
         else showMapTarget();
         break;
      case 10:
         hud.getControlBar().getOverlayButton().setVisible(true);
         stateMachine.setValue(0);
         hud.getRoadLayer().setDebugOverlay(false);
         if (forward) showConnectedLights();
         else showPauseAndSound();
         break;
      case 11:
         hud.getCommandPanel().setVisible(true);
         if (forward) showConnectedLightsUse();
         else showLaneOverlay();
         break;
      case 12:
         if (forward) showRandomEvents();
         else showConnectedLights();
         break;
      case 13:
         if (forward) showEnd();
         else {
            // The scenario scheduler runs only on the random-events page, so it is stopped when going
            // back past it.
            gameState.getScenarioScheduler().stopAll();
            gameState.getScenarioScheduler().setEnabled(false);
            showConnectedLightsUse();
         }
         break;
      case 14:
         // Going forward from the last page ends the tutorial.
         if (forward) finishState();
         else {
            gameState.getScenarioScheduler().stopAll();
            gameState.getScenarioScheduler().setEnabled(false);
            showRandomEvents();
         }
         break;
      case 15:
         if (forward) showGameModeGoal();
         else showWelcome();
         break;
      case 16:
         if (forward) showGameModeArcade();
         else showGameModes();
         break;
      case 17:
         if (forward) showGameModeUnlimited();
         else showGameModeGoal();
         break;
      case 18:
         if (forward) showTapLight();
         else showGameModeArcade();
         break;
      }
   }

   /**
    * Each vehicle is told to leave before the list is emptied. The traffic lane list is emptied
    * too, so after a reset the game state holds only the lanes a page adds back, as
    * showLaneOverlay does.
    */
   private void clearScene() {
      gameState.getTrafficLanes().clear();
      for (int i = 0; i < gameState.getVehicles().size(); ++i) {
         gameState.getVehicles().get(i).leave();
      }
      gameState.getVehicles().clear();
      gameState.getLightNodes().clear();
      gameState.getLightLines().clear();
      lane1Passed = false; lane2Passed = false;
      lane3Passed = false; lane4Passed = false;
      boxLaneRoots.clear();
      gameState.getSelections().clear();
   }

   // Welcome
   private void showWelcome() {
      // First page (step 0); it has no scene, only the message.
      clearScene();

      hud.showMessage("Welcome!",
            Strings.getText("tut2Welcome"),
            Strings.getText("tut2WelcomeBtn"),
            null);
      step = 0;
   }

   // Game Modes
   private void showGameModes() {
      clearScene();

      hud.showMessage("Game Modes",
            Strings.getText("tut2Mode"),
            Strings.getText("tut2ModeBtn"),
            null);
      step = 15;
   }

   /**
    * The game-mode pages (steps 15 to 17 and 18 below) only clear the scene and show text.
    */
   private void showGameModeGoal() {
      clearScene();

      hud.showMessage("Game Mode - Goal",
            Strings.getText("tut2ModeGoal"),
            Strings.getText("tut2ModeGoalBtn"),
            null);
      step = 16;
   }

   private void showGameModeArcade() {
      clearScene();

      hud.showMessage("Game Mode - Arcade",
            Strings.getText("tut2ModeArcade"),
            Strings.getText("tut2ModeArcadeBtn"),
            null);
      step = 17;
   }

   private void showGameModeUnlimited() {
      clearScene();

      hud.showMessage("Game Mode - Unlimited",
            Strings.getText("tut2ModeUnlimited"),
            Strings.getText("tut2ModeUnlimitedBtn"),
            null);
      step = 18;
   }

   // Tap Light
   private void showTapLight() {
      // Uses only the first lane named "lane1" (the loop breaks after it), storing its spawn and
      // light nodes for setupLights(false).
      clearScene();

      // A single light
      for (int i = 0; i < lanes.size(); ++i) {
         TrafficLane lane = lanes.get(i);
         if (!lane.getLaneName().equals("lane1")) continue;
         LaneNode node = lane.getRootNode();
         while (node != null) {
            if (node.getName().equals("spawnnode")) {
               lane1Spawn = node;
               spawnCar(node);
            }
            if (node.isLight()) {
               lane1Light = node;
               gameState.getLightNodes().add(node);
               node.setReversed(true);
            }
            node = node.getNextNode();
         }
         break;
      }

      // Re-enables what startRound turned off with setEnabled(false); this is the first page with
      // a light to tap.
      setEnabled(true);

      SingleLightDemo demo = new SingleLightDemo();
      demo.setPosition(0, 0);
      hud.showMessage("Tap Traffic Light",
            Strings.getText("tut2TapLight"),
            Strings.getText("tut2TapLightBtn"),
            demo);
      step = 1;
   }

   // Pedestrian Crossing
   private void showPedestrians() {
      // Spawns traffic on "pedcross1" and keeps its spawn node in lane1Spawn. The first walkway
      // captured in startRound is then activated as a light line, so at least one light line must
      // exist.
      clearScene();

      // A single road-crossing
      for (int i = 0; i < lanes.size(); ++i) {
         TrafficLane lane = lanes.get(i);
         if (!lane.getLaneName().equals("pedcross1")) continue;
         // Spawn traffic
         LaneNode node = lane.getRootNode();
         while (node != null) {
            if (node.getName().equals("spawnnode")) {
               lane1Spawn = node;
               spawnCar(node);
            }
            node = node.getNextNode();
         }
         break;
      }
      // Activate the pedestrian
      final Polyline walkway = pedestrians.get(0);
      walkway.setReversed(true);
      gameState.getLightLines().add(walkway);

      hud.showMessage("Pedestrians",
            Strings.getText("tut2PedCross"),
            Strings.getText("tut2PedCrossBtn"),
            null);
      step = 3;
   }

   // Road Rage
   private void showRoadRage() {
      // Builds no traffic. It shows the corner-piece textures in a single row inside the message.
      clearScene();

      Table group = new Table();
      group.setTransform(false);

      // Lay the corner pieces out side by side
      Image[] pieces =
            new Image[TrafficTextures.getInstance().cornerPieces.length];
      // Pieces are placed left to right at the running total of getWidth(), cut to int after each add.
      // For getWidth() values 40.5 and 40.5: the first piece sits at 0 and the total becomes 40; the
      // second sits at 40 and the total becomes 80.
      int width = 0;
      for (int i = 0; i < pieces.length; ++i) {
         pieces[i] = new Image(TrafficTextures.getInstance().cornerPieces[i]);
         float left = width;
         pieces[i].setX(left);
         width = (int) (left + pieces[i].getWidth());
         group.addActor(pieces[i]);
      }

      // The row is as wide as the truncated running total and as tall as the first piece, so at
      // least one corner piece must exist.
      group.setWidth(width);
      group.setHeight(pieces[0].getHeight());


      hud.showMessage("Road Rage",
            Strings.getText("tut2RoadRage"),
            Strings.getText("tut2RoadRageBtn"),
            group);
      step = 4;
   }

   // Car Crash
   private void showCarCrash() {
      // Spawns at every node on "lane3" and "lane4" whose name starts with "spawnnode". The name's
      // last character decides whether the car is kept in lane3Car or lane4Car.
      clearScene();

      // Lanes 3 and 4
      for (int i = 0; i < lanes.size(); ++i) {
         TrafficLane lane = lanes.get(i);
         if (!(lane.getLaneName().equals("lane3") || lane.getLaneName().equals("lane4"))) continue;
         LaneNode node = lane.getRootNode();
         while (node != null) {
            if (node.getName().startsWith("spawnnode")) {
               Vehicle car = spawnCar(node);
               if (node.getName().endsWith("3")) {
                  lane3Car = car;
               } else
               if (node.getName().endsWith("4")) {
                  lane4Car = car;
               }
            }
            node = node.getNextNode();
         }
      }

      hud.showMessage("Car Crash",
            Strings.getText("tut2Crash"),
            Strings.getText("tut2CrashBtn"),
            null);
      step = 5;
   }

   // Time
   private void showTime() {
      // The Time, Zoom, Map Target, Pause and Sound, and Connecting Lights pages reset timer so
      // their blink starts a full 0.3-second period.
      clearScene();

      timer = 0;
      hud.showMessage("Time",
            Strings.getText("tut2Time"),
            Strings.getText("tut2TimeBtn"),
            null);
      step = 6;
   }

   // Zoom
   private void showZoom() {
      clearScene();

      timer = 0;
      hud.showMessage("Zoom",
            Strings.getText("tut2Zoom"),
            Strings.getText("tut2ZoomBtn"),
            null);
      step = 7;
   }

   // Map Target
   private void showMapTarget() {
      clearScene();

      timer = 0;
      hud.showMessage("Map Target",
            Strings.getText("tut2Target"),
            Strings.getText("tut2TargetBtn"),
            null);
      step = 8;
   }

   // Buttons
   private void showPauseAndSound() {
      clearScene();

      // The whole control bar becomes visible here; update then alternates its pause and sound
      // buttons.
      hud.getControlBar().setVisible(true);
      timer = 0;
      hud.showMessage("Pause and Sound",
            Strings.getText("tut2Buttons"),
            Strings.getText("tut2ButtonsBtn"),
            null);
      step = 9;
   }

   // Lane Overlay
   private void showLaneOverlay() {
      clearScene();

      // For "boxlane" and "briefpath", every node that accepts a null vehicle is registered as a
      // light node. The lane is also put back into the game state, so the overlay can draw it.
      for (int i = 0; i < lanes.size(); ++i) {
         TrafficLane lane = lanes.get(i);
         if (lane.getLaneName().equals("boxlane") ||
             lane.getLaneName().equals("briefpath")) {
            LaneNode node = lane.getRootNode();
            while (node != null) {
               if (node.canAccept(null)) {
                  gameState.getLightNodes().add(node);
               }
               node = node.getNextNode();
            }

            // Lanes are put back into the traffic lanes list for this page; the next page's reset clears
            // them again.
            gameState.getTrafficLanes().add(lane);
         }
      }

      // Paired with setValue(0) when leaving page 10 in advance().
      stateMachine.setValue(4);
      hud.getRoadLayer().setDebugOverlay(true);
      timer = 0;
      hud.showMessage("Lane Overlay",
            Strings.getText("tut2Brief"),
            Strings.getText("tut2BriefBtn"),
            null);

      step = 10;
   }

   // Connected Lights
   private void showConnectedLights() {
      clearScene();

      timer = 0;
      hud.showMessage("Connecting Lights",
            Strings.getText("tut2LightBox"),
            Strings.getText("tut2LightBoxBtn"),
            null);
      step = 11;
   }

   /**
    * Registers each light on every "boxlane" lane and keeps the lane's root, so update can feed
    * cars in on step 12.
    */
   private void showConnectedLightsUse() {
      clearScene();

      for (int i = 0; i < lanes.size(); ++i) {
         TrafficLane lane = lanes.get(i);
         if (lane.getLaneName().equals("boxlane")) {
            LaneNode node = lane.getRootNode();
            while(node != null) {
               if (node.isLight()) {
                  gameState.getLightNodes().add(node);
                  node.setReversed(true);
               }
               node = node.getNextNode();
            }
            boxLaneRoots.add(lane.getRootNode());
         }
      }

      timer = 0;
      hud.showMessage("Using Connected Lights",
            Strings.getText("tut2LightBoxUse"),
            Strings.getText("tut2LightBoxUseBtn"),
            null);
      step = 12;
   }

   /**
    * The back icon reaches here through backListener.
    */
   @Override
   protected void notifyFinished() {
      // Show previous step
      advance(false);
   }

   @Override
   public void update(float delta) {
      // The base update runs first; the tutorial logic after it reacts to the events that update
      // raised. Steps 0, 4 and 13 to 18 have no per-frame work.
      super.update(delta);

      switch (step) {
      case 1:
         // Passing lane 1 on the tap-light page moves on the same way the OK button would.
         if (lane1Passed) {
            // get next step
            setupLights(false);
         }
         break;
      case 2:
         if (lane1Passed && lane2Passed) {
            // Get next step
            showPedestrians();
         }
         break;
      case 3:
         if (lane1Passed) {
            // Get next step
            showRoadRage();
         }
         break;
      case 5:
         if (lane3Passed && lane4Passed) {
            // get next step
            showTime();
         } else {
            // If either car reports finished before both lanes have passed, the failure message is
            // shown and the page stays on step 5.
            if ((lane3Car != null && lane3Car.isFinished()) || (lane4Car != null && lane4Car.isFinished())) {
               // show mistake
               hud.showMessage("Ouch!",
                     Strings.getText("tut2CrashFail"),
                     Strings.getText("tut2CrashFailBtn"),
                     null);
            }
         }
         break;
      case 6:
         timer += delta;
         // Any surplus past 0.3 is dropped when timer is reset, so the period depends on frame
         // time. With delta 0.25, timer reads 0.25, then 0.5, and the panel toggles on the second
         // frame.
         if (timer >= 0.3f) {
            timer = 0;
            boolean visible = hud.getClockPanel().isVisible();
            hud.getClockPanel().setVisible(!visible);
         }
         break;
      case 7:
         timer += delta;
         if (timer >= 0.3f) {
            timer = 0;
            boolean visible = hud.getZoomPanel().isVisible();
            hud.getZoomPanel().setVisible(!visible);
         }
         break;
      case 8:
         timer += delta;
         if (timer >= 0.3f) {
            timer = 0;
            boolean visible = hud.getResultPanel().isVisible();
            hud.getResultPanel().setVisible(!visible);
         }
         break;
      case 9:
         timer += delta;
         if (timer >= 0.3f) {
            timer = 0;
            boolean visible = hud.getControlBar().getPauseButton().isVisible();
            hud.getControlBar().getPauseButton().setVisible(!visible);
            // The sound button takes the opposite of the pause button's new state, so the two
            // flash in turn.
            hud.getControlBar().getSoundButton().setVisible(!hud.getControlBar().getPauseButton().isVisible());
         }
         break;
      case 10:
         timer += delta;
         if (timer >= 0.3f) {
            timer = 0;
            boolean visible = hud.getControlBar().getOverlayButton().isVisible();
            hud.getControlBar().getOverlayButton().setVisible(!visible);
         }
         break;
      case 11:
         timer += delta;
         if (timer >= 0.3f) {
            timer = 0;
            boolean visible = hud.getCommandPanel().isVisible();
            hud.getCommandPanel().setVisible(!visible);
         }
         break;
      case 12:
         timer += delta;
         // Every 2 seconds a car is tried at each box lane root; spawnCar skips any root whose
         // entry is still occupied.
         if (timer >= 2) {
            timer = 0;
            for (int i = 0; i < boxLaneRoots.size(); ++i) {
               spawnCar(boxLaneRoots.get(i));
            }
         }
         break;
      }
   }

   /**
    * Collisions are ignored; the crash page detects failure through isFinished instead.
    */
   @Override
   protected void onCollision(Vehicle first, Vehicle second) {}

   @Override
   public void setActive(boolean active) {
      // The listener is added on every call and removed only in reset.
      hud.getMessageLayer().getIcon().addListener(backListener);
      super.setActive(active);
      // The game state is kept active and frozen whatever value active has.
      gameState.setActive(true);
      gameState.setFrozen(true);
      hud.updateTree();
   }

   @Override
   public void reset() {
      super.reset();
      hud.getMessageLayer().getIcon().removeListener(backListener);
   }

   @Override
   protected void startRound() {
      // Most HUD panels start hidden, and the pages that introduce them show them again. The event
      // listener is registered here so pass events reach the flags.
      super.startRound();
      hud.setRunning(false, gameState.getMode());
      stateMachine.setValue(0);
      setEnabled(false);

      gameState.getEventHandlers().add(eventListener);
      gameState.getScenarioScheduler().setEnabled(false);

      hud.getCommandPanel().setVisible(false);
      hud.getZoomPanel().setVisible(false);
      hud.getResultPanel().setVisible(false);
      hud.getControlBar().setVisible(false);
      hud.getClockPanel().setVisible(false);

      // Lanes and pedestrians must be copied before showWelcome, whose reset clears the
      // traffic lanes and light lines lists they come from.
      lanes.clear();
      lanes.addAll(gameState.getTrafficLanes());

      pedestrians.clear();
      pedestrians.addAll(gameState.getLightLines());

      showWelcome();
   }

   @Override
   protected void finishState() {
      // The tutorial message is hidden before the base class finishes the state.
      hud.hideMessage();
      super.finishState();
   }

   /**
    * Ending the round, pausing and opening the lane overlay are no-ops, so the tutorial moves only
    * through its own pages.
    */
   @Override
   protected void endRound() {}

   @Override
   protected void togglePause() {}

   @Override
   protected void openLaneOverlay() {}

   @Override
   protected void onMessageClosed() {
      // The message OK button is used as "next page".
      advance(true);
   }
}
