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
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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
   private final Actor background;
   private final ClockPanel carTrail;
   private final ControlBar borderLayer;
   private final ZoomPanel vehicleView;
   private final CommandPanel signalLayer;
   private final LaneResultPanel timerBar;
   private final TargetsHeader timerLabel;
   private final Label infoLabel;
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
      this.setSize(width, height);
      this.setTransform(false);
      this.world = simulation;
      this.laneRules = new ScreenLaneMapper(this);
      this.addActor(this.roadLayer = new ShadowStage(width, height, simulation));
      this.addActor(this.gridLayer = new HighlightLayer(simulation, this.laneRules));
      this.addActor(this.background = new Image());
      this.addActor(this.carTrail = new ClockPanel(simulation));
      this.addActor(this.borderLayer = new ControlBar());
      this.addActor(this.vehicleView = new ZoomPanel(this.roadLayer));
      this.addActor(this.signalLayer = new CommandPanel(simulation, this.laneRules));
      this.addActor(this.timerBar = new LaneResultPanel(simulation.getVehicleSpawner(), simulation.getClock(), 420, false));
      // timerLabel is built from timerBar's getWidth(), and setRunning centres timerLabel using
      // timerBar.getWidth(), so both rely on the same value.
      this.addActor(this.timerLabel = new TargetsHeader((int)this.timerBar.getWidth()));
      this.addActor(this.grid = new GridBackground(width, height));
      this.infoLabel = new Label(null, TrafficTextures.getInstance().tinyLabelStyle);
      this.infoLabel.setVisible(false);
      this.addActor(this.infoLabel);
      this.helpLayer = new PauseMenu(width, height);
      this.helpLayer.setVisible(false);
      this.addActor(this.helpLayer);
      this.scoreLayer = new ResultStage(width, height, simulation);
      this.scoreLayer.setVisible(false);
      this.addActor(this.scoreLayer);
      this.messageLayer = new GameOverPanel(width, height, simulation);
      this.messageLayer.setVisible(false);
      this.addActor(this.messageLayer);
      this.frameLayer = new InfoBanner();
      this.frameLayer.setVisible(false);
      this.addActor(this.frameLayer);
      this.messageBox = new TutorialDialog(width, height);
      this.messageBox.setVisible(false);
      this.addActor(this.messageBox);
      this.hudLayer = new LoadingOverlay();
      this.hudLayer.setVisible(false);
      this.addActor(this.hudLayer);
      this.updateTree();
   }

   @Override
   public void updateTree()
   {
      super.updateTree();
      if(this.grid != null)
      {
         this.grid.setSize(this.getWidth(), this.getHeight());
      }

      if(this.roadLayer != null)
      {
         this.roadLayer.setOrigin(0.0F, 0.0F);
         boolean landscape = this.getWidth() > this.getHeight();
         // The road layer is turned a quarter in landscape; only redone when the orientation changes
         if(this.firstLayout || landscape != this.lastPortrait)
         {
            this.firstLayout = false;
            if(landscape)
            {
               this.roadLayer.setRotation(90.0F);
               this.roadLayer.setPosition(this.roadLayer.getHeight(), 0.0F);
            }
            else
            {
               this.roadLayer.setRotation(0.0F);
               this.roadLayer.setPosition(0.0F, 0.0F);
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
         if(this.getWidth() > this.getHeight() && GameSettings.getInstance().isLightbox())
         {
            // For example, getWidth() 1280 and carTrail.getWidth() 200 give x 1010 with lightbox in landscape,
            // and 1070 otherwise.
            this.carTrail.setPosition(this.getWidth() - this.carTrail.getWidth() - 10.0F - 60.0F, 0.0F);
         }
         else
         {
            this.carTrail.setPosition(this.getWidth() - this.carTrail.getWidth() - 10.0F, 0.0F);
         }

         // This reads carTrail's values set just above, so it must stay after them.
         this.borderLayer.setPosition(this.carTrail.getX() + this.carTrail.getWidth() - this.borderLayer.getWidth(), this.carTrail.getY() + this.carTrail.getHeight());
         this.timerBar.setPosition(10.0F, 0.0F);
         this.infoLabel.setPosition(0.0F, this.getHeight() - 80.0F);
         this.helpLayer.setSize(this.getWidth(), this.getHeight());
         this.helpLayer.setPosition(0.0F, 0.0F);
         this.scoreLayer.setSize(this.getWidth(), this.getHeight());
         this.scoreLayer.setPosition(0.0F, 0.0F);
         this.messageLayer.setSize(this.getWidth(), this.getHeight());
         this.messageLayer.setPosition(0.0F, 0.0F);
         this.frameLayer.setSize(this.timerBar.getWidth(), 50.0F);
         // The layer is centred across the width: getWidth() 1280 and a frameLayer getWidth() of 420 give x 430.
         this.frameLayer.setPosition((this.getWidth() - this.frameLayer.getWidth()) / 2.0F, this.getHeight() - this.frameLayer.getHeight());
         this.messageBox.setSize(this.getWidth(), this.getHeight());
         // setRunning runs after timerBar is put at (10, 0), so its own placement of timerBar and
         // frameLayer wins on this pass.
         if(this.frameLayer.isVisible())
         {
            this.setRunning(this.timerLabel.getParent() != null, this.world.getMode());
         }

         this.hudLayer.setSize(this.getWidth(), this.getHeight());
      }

      if(this.background != null)
      {
         this.background.setSize(this.getWidth(), this.getHeight());
      }

      if(this.vehicleView != null)
      {
         if(this.getWidth() > this.getHeight())
         {
            this.vehicleView.setSize(50.0F, 32.0F);
         }
         else
         {
            this.vehicleView.setSize(32.0F, 50.0F);
         }

         // carTrail is assigned before vehicleView in the constructor, so it is set whenever this
         // block runs. Its placement above must come first, because vehicleView's x is
         // carTrail.getX() minus vehicleView.getWidth() minus 2.
         this.vehicleView.setPosition(this.carTrail.getX() - this.vehicleView.getWidth() - 2.0F, 0.0F);
         this.signalLayer.setSize(this.getWidth(), this.getHeight());
      }

      if(this.gridLayer != null)
      {
         this.gridLayer.setSize(this.getWidth(), this.getHeight());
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
   public void draw(Batch batch, float parentAlpha)
   {
      FpsCounter stats = GameSettings.getInstance().getTimeStats();
      // The debug info label is shown exactly while debugDraw is set.
      this.infoLabel.setVisible(GameSettings.debugDraw);
      if(GameSettings.debugDraw)
      {
         // The text is rebuilt on each draw only while debugDraw is set. It is rebuilt before
         // super.a runs, so the new text is used in the same pass.
         this.infoLabel.setText("Version: " + GameSettings.getInstance().getVersion() + " (" + GameSettings.getInstance().getBuildName() + ")\r\n" + "World: " + stats.getFps() + " t/s\r\n" + "Device FPS: " + stats.getSmoothedFps() + "\r\n" + "Vehicles on map: " + this.world.getVehicles().size() + "\r\n" + "Update time: " + stats.getTimeA() + " ms, dyn: " + stats.getTimeB() + " ms\r\n" + "Render time: " + stats.getTimeC() + " ms\r\n" + "Cursor: " + GameSettings.getInstance().getVector());
      }

      super.draw(batch, parentAlpha);
   }

   public void showMessage(String message)
   {
      this.showMessage(message, null);
   }

   public void showMessage(String message, Table listener)
   {
      // The defaults are the title "Tutorial" and the button "Got it!". The one-argument form
      // passes a null listener.
      this.showMessage("Tutorial", message, "Got it!", listener);
   }

   public void showMessage(String title, String message, String buttonText, Table listener)
   {
      this.messageBox.show(title, message, buttonText, listener);
      this.messageBox.setVisible(true);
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
         this.carTrail.setVisible(false);
         this.vehicleView.setVisible(false);
         this.borderLayer.setVisible(false);
         this.signalLayer.setVisible(GameSettings.getInstance().isLightbox());
         this.timerLabel.setPosition((this.getWidth() - this.timerBar.getWidth()) / 2.0F, 0.0F);
         this.timerLabel.setVisible(true);
         // Mode 3 leaves timerBar off and places frameLayer against timerLabel. Other modes place
         // timerBar against timerLabel, then frameLayer against timerBar.
         if(mode != 3)
         {
            this.timerBar.setPosition(this.timerLabel.getX(), this.timerLabel.getY() + this.timerLabel.getHeight());
            // This reads timerBar after it is moved on the line above, so the two lines must keep
            // this order.
            this.frameLayer.setPosition(this.timerBar.getX(), this.timerBar.getY() + this.timerBar.getHeight());
            this.timerBar.setVisible(true);
         }
         else
         {
            this.timerBar.setVisible(false);
            this.frameLayer.setPosition(this.timerLabel.getX(), this.timerLabel.getY() + this.timerLabel.getHeight());
         }

         this.frameLayer.setVisible(true);
      }
      else
      {
         this.carTrail.setVisible(true);
         // When not running, vehicleView follows world.isFrozen() and signalLayer follows
         // world.isActive(), each read only at this call.
         this.vehicleView.setVisible(this.world.isFrozen());
         this.borderLayer.setVisible(true);
         this.signalLayer.setVisible(this.world.isActive());
         this.timerLabel.setVisible(false);
         this.frameLayer.setVisible(false);
         // This is the same spot that updateTree gives timerBar.
         this.timerBar.setPosition(10.0F, 0.0F);
         this.timerBar.setVisible(true);
      }

      this.timerBar.setShowTotal(!running);
      this.timerLabel.setTargetCount(mode);
   }

   public void hideMessage()
   {
      this.messageBox.setVisible(false);
   }

   public Actor getBackgroundImage()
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
      this.scoreLayer.setVisible(false);
      this.messageLayer.setVisible(false);
      if(show)
      {
         if(result == 1)
         {
            this.scoreLayer.updateButtons();
            this.scoreLayer.reset();
            this.scoreLayer.setVisible(true);
         }
         else
         {
            this.messageLayer.updateScoreDisplay();
            this.messageLayer.resetAnimation();
            this.messageLayer.setVisible(true);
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

      menu.setVisible(shown);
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
