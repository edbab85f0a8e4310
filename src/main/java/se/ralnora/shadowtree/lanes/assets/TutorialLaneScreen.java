package se.ralnora.shadowtree.lanes.assets;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.overlay.ClockPanel;
import se.ralnora.shadowtree.lanes.overlay.CommandPanel;
import se.ralnora.shadowtree.lanes.overlay.ControlBar;
import se.ralnora.shadowtree.lanes.overlay.GameOverPanel;
import se.ralnora.shadowtree.lanes.overlay.HighlightLayer;
import se.ralnora.shadowtree.lanes.overlay.InfoBanner;
import se.ralnora.shadowtree.lanes.overlay.LoadingOverlay;
import se.ralnora.shadowtree.lanes.overlay.PauseMenu;
import se.ralnora.shadowtree.lanes.overlay.ResultStage;
import se.ralnora.shadowtree.lanes.overlay.ShadowStage;
import se.ralnora.shadowtree.lanes.overlay.TutorialDialog;
import se.ralnora.shadowtree.lanes.overlay.ZoomPanel;
import se.ralnora.shadowtree.lanes.hud.targets.LaneResultPanel;
import se.ralnora.shadowtree.lanes.hud.targets.TargetsHeader;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import se.ralnora.shadowtree.lanes.controlled.FpsCounter;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;

/**
 * updateTree checks several fields for null, so it tolerates being reached before the constructor
 * has assigned them. The constructor ends with an explicit updateTree once every layer exists.
 */
public class TutorialLaneScreen extends TreeGroup
{
   private final LaneSimulation world;
   private final ShadowStage roadLayer;
   private final GridBackground grid;
   private final HighlightLayer gridLayer;
   private final com.badlogic.gdx.f.a.b_2 background;
   private final ClockPanel carTrail;
   private final ControlBar borderLayer;
   private final ZoomPanel vehicleView;
   private final CommandPanel signalLayer;
   private final LaneResultPanel timerBar;
   private final TargetsHeader timerLabel;
   private final com.badlogic.gdx.f.a.b.d infoLabel;
   private final PauseMenu helpLayer;
   private final ResultStage scoreLayer;
   private final GameOverPanel messageLayer;
   private final InfoBanner frameLayer;
   private final TutorialDialog messageBox;
   private final LoadingOverlay hudLayer;
   private ScreenLaneMapper laneRules;
   private TutorialLaneScreen.LayoutCallback callback;
   private boolean firstLayout;
   private boolean lastPortrait;

   public TutorialLaneScreen(int width, int height, LaneSimulation simulation)
   {
      super();
      this.firstLayout = true;
      // lastPortrait receives the landscape result of each orientation pass. firstLayout forces
      // the first pass to run even though lastPortrait already starts as true.
      this.lastPortrait = true;
      this.c(width, height);
      this.a_(false);
      this.world = simulation;
      this.laneRules = new ScreenLaneMapper(this);
      this.d(this.roadLayer = new ShadowStage(width, height, simulation));
      this.d(this.gridLayer = new HighlightLayer(simulation, this.laneRules));
      this.d(this.background = new com.badlogic.gdx.f.a.b.c());
      this.d(this.carTrail = new ClockPanel(simulation));
      this.d(this.borderLayer = new ControlBar());
      this.d(this.vehicleView = new ZoomPanel(this.roadLayer));
      this.d(this.signalLayer = new CommandPanel(simulation, this.laneRules));
      this.d(this.timerBar = new LaneResultPanel(simulation.getVehicleSpawner(), simulation.getClock(), 420, false));
      // timerLabel is built from timerBar's k(), and setRunning centres timerLabel using
      // timerBar.k(), so both rely on the same value.
      this.d(this.timerLabel = new TargetsHeader((int)this.timerBar.k()));
      this.d(this.grid = new GridBackground(width, height));
      this.infoLabel = new com.badlogic.gdx.f.a.b.d(null, TrafficTextures.getInstance().tinyLabelStyle);
      this.infoLabel.a(false);
      this.d(this.infoLabel);
      this.helpLayer = new PauseMenu(width, height);
      this.helpLayer.a(false);
      this.d(this.helpLayer);
      this.scoreLayer = new ResultStage(width, height, simulation);
      this.scoreLayer.a(false);
      this.d(this.scoreLayer);
      this.messageLayer = new GameOverPanel(width, height, simulation);
      this.messageLayer.a(false);
      this.d(this.messageLayer);
      this.frameLayer = new InfoBanner();
      this.frameLayer.a(false);
      this.d(this.frameLayer);
      this.messageBox = new TutorialDialog(width, height);
      this.messageBox.a(false);
      this.d(this.messageBox);
      this.hudLayer = new LoadingOverlay();
      this.hudLayer.a(false);
      this.d(this.hudLayer);
      this.updateTree();
   }

   @Override
   public void updateTree()
   {
      super.updateTree();
      if(this.grid != null)
      {
         this.grid.c(this.k(), this.l());
      }

      if(this.roadLayer != null)
      {
         this.roadLayer.d(0.0F, 0.0F);
         boolean landscape = this.k() > this.l();
         // The road layer is turned a quarter in landscape; only redone when the orientation changes
         if(this.firstLayout || landscape != this.lastPortrait)
         {
            this.firstLayout = false;
            if(landscape)
            {
               this.roadLayer.i(90.0F);
               this.roadLayer.a(this.roadLayer.l(), 0.0F);
            }
            else
            {
               this.roadLayer.i(0.0F);
               this.roadLayer.a(0.0F, 0.0F);
            }

            // The callback fires only on the first pass and when the orientation flips, not on
            // every resize.
            if(this.callback != null)
            {
               this.callback.onLayoutChanged();
            }

            this.lastPortrait = landscape;
         }
      }

      if(this.carTrail != null)
      {
         if(this.k() > this.l() && GameSettings.getInstance().isLightbox())
         {
            // For example, k() 1280 and carTrail.k() 200 give x 1010 with lightbox in landscape,
            // and 1070 otherwise.
            this.carTrail.a(this.k() - this.carTrail.k() - 10.0F - 60.0F, 0.0F);
         }
         else
         {
            this.carTrail.a(this.k() - this.carTrail.k() - 10.0F, 0.0F);
         }

         // This reads carTrail's values set just above, so it must stay after them.
         this.borderLayer.a(this.carTrail.i() + this.carTrail.k() - this.borderLayer.k(), this.carTrail.j() + this.carTrail.l());
         this.timerBar.a(10.0F, 0.0F);
         this.infoLabel.a(0.0F, this.l() - 80.0F);
         this.helpLayer.c(this.k(), this.l());
         this.helpLayer.a(0.0F, 0.0F);
         this.scoreLayer.c(this.k(), this.l());
         this.scoreLayer.a(0.0F, 0.0F);
         this.messageLayer.c(this.k(), this.l());
         this.messageLayer.a(0.0F, 0.0F);
         this.frameLayer.c(this.timerBar.k(), 50.0F);
         // The layer is centred across the width: k() 1280 and a frameLayer k() of 420 give x 430.
         this.frameLayer.a((this.k() - this.frameLayer.k()) / 2.0F, this.l() - this.frameLayer.l());
         this.messageBox.c(this.k(), this.l());
         // setRunning runs after timerBar is put at (10, 0), so its own placement of timerBar and
         // frameLayer wins on this pass.
         if(this.frameLayer.h())
         {
            this.setRunning(this.timerLabel.f() != null, this.world.getMode());
         }

         this.hudLayer.c(this.k(), this.l());
      }

      if(this.background != null)
      {
         this.background.c(this.k(), this.l());
      }

      if(this.vehicleView != null)
      {
         if(this.k() > this.l())
         {
            this.vehicleView.c(50.0F, 32.0F);
         }
         else
         {
            this.vehicleView.c(32.0F, 50.0F);
         }

         // carTrail is assigned before vehicleView in the constructor, so it is set whenever this
         // block runs. Its placement above must come first, because vehicleView's x is
         // carTrail.i() minus vehicleView.k() minus 2.
         this.vehicleView.a(this.carTrail.i() - this.vehicleView.k() - 2.0F, 0.0F);
         this.signalLayer.c(this.k(), this.l());
      }

      if(this.gridLayer != null)
      {
         this.gridLayer.c(this.k(), this.l());
      }

   }

   public ShadowStage getRoadLayer()
   {
      return this.roadLayer;
   }

   public ControlBar getInfoLayer()
   {
      return this.borderLayer;
   }

   public PauseMenu getHelpLayer()
   {
      return this.helpLayer;
   }

   public ResultStage getVehicleLayer()
   {
      return this.scoreLayer;
   }

   public GameOverPanel getSignalLayer()
   {
      return this.messageLayer;
   }

   public LaneResultPanel getTimerLayer()
   {
      return this.timerBar;
   }

   public InfoBanner getScoreLayer()
   {
      return this.frameLayer;
   }

   public TutorialDialog getMessageLayer()
   {
      return this.messageBox;
   }

   @Override
   public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha)
   {
      FpsCounter stats = GameSettings.getInstance().getTimeStats();
      // The debug info label is shown exactly while debugDraw is set.
      this.infoLabel.a(GameSettings.debugDraw);
      if(GameSettings.debugDraw)
      {
         // The text is rebuilt on each draw only while debugDraw is set. It is rebuilt before
         // super.a runs, so the new text is used in the same pass.
         this.infoLabel.a("Version: " + GameSettings.getInstance().getVersion() + " (" + GameSettings.getInstance().getBuildName() + ")\r\n" + "World: " + stats.getFps() + " t/s\r\n" + "Device FPS: " + stats.getSmoothedFps() + "\r\n" + "Vehicles on map: " + this.world.getVehicles().size() + "\r\n" + "Update time: " + stats.getTimeA() + " ms, dyn: " + stats.getTimeB() + " ms\r\n" + "Render time: " + stats.getTimeC() + " ms\r\n" + "Cursor: " + GameSettings.getInstance().getVector());
      }

      super.a(batch, parentAlpha);
   }

   public void showMessage(String message)
   {
      this.showMessage(message, null);
   }

   public void showMessage(String message, com.badlogic.gdx.f.a.b.g listener)
   {
      // The defaults are the title "Tutorial" and the button "Got it!". The one-argument form
      // passes a null listener.
      this.showMessage("Tutorial", message, "Got it!", listener);
   }

   public void showMessage(String title, String message, String buttonText, com.badlogic.gdx.f.a.b.g listener)
   {
      this.messageBox.show(title, message, buttonText, listener);
      this.messageBox.a(true);
   }

   public void setCallback(TutorialLaneScreen.LayoutCallback callback)
   {
      this.callback = callback;
   }

   public void setRunning(boolean running, int mode)
   {
      this.roadLayer.setDebugOverlay(running);
      if(running)
      {
         this.carTrail.a(false);
         this.vehicleView.a(false);
         this.borderLayer.a(false);
         this.signalLayer.a(GameSettings.getInstance().isLightbox());
         this.timerLabel.a((this.k() - this.timerBar.k()) / 2.0F, 0.0F);
         this.timerLabel.a(true);
         // Mode 3 leaves timerBar off and places frameLayer against timerLabel. Other modes place
         // timerBar against timerLabel, then frameLayer against timerBar.
         if(mode != 3)
         {
            this.timerBar.a(this.timerLabel.i(), this.timerLabel.j() + this.timerLabel.l());
            // This reads timerBar after it is moved on the line above, so the two lines must keep
            // this order.
            this.frameLayer.a(this.timerBar.i(), this.timerBar.j() + this.timerBar.l());
            this.timerBar.a(true);
         }
         else
         {
            this.timerBar.a(false);
            this.frameLayer.a(this.timerLabel.i(), this.timerLabel.j() + this.timerLabel.l());
         }

         this.frameLayer.a(true);
      }
      else
      {
         this.carTrail.a(true);
         // When not running, vehicleView follows world.isFrozen() and signalLayer follows
         // world.isActive(), each read only at this call.
         this.vehicleView.a(this.world.isFrozen());
         this.borderLayer.a(true);
         this.signalLayer.a(this.world.isActive());
         this.timerLabel.a(false);
         this.frameLayer.a(false);
         // This is the same spot that updateTree gives timerBar.
         this.timerBar.a(10.0F, 0.0F);
         this.timerBar.a(true);
      }

      this.timerBar.setShowTotal(!running);
      this.timerLabel.setTargetCount(mode);
   }

   public void hideMessage()
   {
      this.messageBox.a(false);
   }

   public com.badlogic.gdx.f.a.b_2 getBackground()
   {
      return this.background;
   }

   public ZoomPanel getBorder()
   {
      return this.vehicleView;
   }

   public LoadingOverlay getGrid()
   {
      return this.hudLayer;
   }

   public CommandPanel getFrame()
   {
      return this.signalLayer;
   }

   public ClockPanel getVehicleView()
   {
      return this.carTrail;
   }

   public HighlightLayer getCarTrail()
   {
      return this.gridLayer;
   }

   public TargetsHeader getTimerBar()
   {
      return this.timerLabel;
   }

   public void updateLaneState(boolean show, int result)
   {
      // Both panels are cleared first, so at most one ends up on. A result of 1 selects
      // scoreLayer, any other value selects messageLayer, and show false leaves both off.
      this.scoreLayer.a(false);
      this.messageLayer.a(false);
      if(show)
      {
         if(result == 1)
         {
            this.scoreLayer.updateButtons();
            this.scoreLayer.reset();
            this.scoreLayer.a(true);
         }
         else
         {
            this.messageLayer.updateScoreDisplay();
            this.messageLayer.resetAnimation();
            this.messageLayer.a(true);
         }
      }

   }

   public float getLeftBound(float x, float y)
   {
      return this.laneRules.screenToLaneX(x, y);
   }

   public void setHelpVisible(boolean visible)
   {
      PauseMenu menu = this.helpLayer;
      boolean shown;
      if(visible)
      {
         shown = true;
      }
      else
      {
         shown = false;
      }

      menu.a(shown);
   }

   public float getRightBound(float x, float y)
   {
      return this.laneRules.screenToLaneY(x, y);
   }

   public interface LayoutCallback
   {
      void onLayoutChanged();
   }
}
