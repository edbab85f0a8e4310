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
   private final GridBackground gridBackground;
   private final HighlightLayer highlightLayer;
   private final Actor background;
   private final ClockPanel clockPanel;
   private final ControlBar controlBar;
   private final ZoomPanel zoomPanel;
   private final CommandPanel commandPanel;
   private final LaneResultPanel resultPanel;
   private final TargetsHeader targetsHeader;
   private final Label infoLabel;
   private final PauseMenu pauseMenu;
   private final ResultStage resultStage;
   private final GameOverPanel gameOverPanel;
   private final InfoBanner infoBanner;
   private final TutorialDialog messageBox;
   private final LoadingOverlay loadingOverlay;
   private ScreenLaneMapper laneMapper;
   private TutorialLaneScreen.LayoutCallback callback;
   private boolean firstLayout;
   private boolean lastLandscape;

   public TutorialLaneScreen(int width, int height, LaneSimulation simulation)
   {
      super();
      this.firstLayout = true;
      // lastLandscape receives the landscape result of each orientation pass. firstLayout forces
      // the first pass to run even though lastLandscape already starts as true.
      this.lastLandscape = true;
      this.setSize(width, height);
      this.setTransform(false);
      this.world = simulation;
      this.laneMapper = new ScreenLaneMapper(this);
      this.addActor(this.roadLayer = new ShadowStage(width, height, simulation));
      this.addActor(this.highlightLayer = new HighlightLayer(simulation, this.laneMapper));
      this.addActor(this.background = new Image());
      this.addActor(this.clockPanel = new ClockPanel(simulation));
      this.addActor(this.controlBar = new ControlBar());
      this.addActor(this.zoomPanel = new ZoomPanel(this.roadLayer));
      this.addActor(this.commandPanel = new CommandPanel(simulation, this.laneMapper));
      this.addActor(this.resultPanel = new LaneResultPanel(simulation.getVehicleSpawner(), simulation.getClock(), 420, false));
      // targetsHeader is built from resultPanel's getWidth(), and setRunning centres targetsHeader using
      // resultPanel.getWidth(), so both rely on the same value.
      this.addActor(this.targetsHeader = new TargetsHeader((int)this.resultPanel.getWidth()));
      this.addActor(this.gridBackground = new GridBackground(width, height));
      this.infoLabel = new Label(null, TrafficTextures.getInstance().tinyLabelStyle);
      this.infoLabel.setVisible(false);
      this.addActor(this.infoLabel);
      this.pauseMenu = new PauseMenu(width, height);
      this.pauseMenu.setVisible(false);
      this.addActor(this.pauseMenu);
      this.resultStage = new ResultStage(width, height, simulation);
      this.resultStage.setVisible(false);
      this.addActor(this.resultStage);
      this.gameOverPanel = new GameOverPanel(width, height, simulation);
      this.gameOverPanel.setVisible(false);
      this.addActor(this.gameOverPanel);
      this.infoBanner = new InfoBanner();
      this.infoBanner.setVisible(false);
      this.addActor(this.infoBanner);
      this.messageBox = new TutorialDialog(width, height);
      this.messageBox.setVisible(false);
      this.addActor(this.messageBox);
      this.loadingOverlay = new LoadingOverlay();
      this.loadingOverlay.setVisible(false);
      this.addActor(this.loadingOverlay);
      this.updateTree();
   }

   @Override
   public void updateTree()
   {
      super.updateTree();
      if(this.gridBackground != null)
      {
         this.gridBackground.setSize(this.getWidth(), this.getHeight());
      }

      if(this.roadLayer != null)
      {
         this.roadLayer.setOrigin(0.0F, 0.0F);
         boolean landscape = this.getWidth() > this.getHeight();
         // The road layer is turned a quarter in landscape; only redone when the orientation changes
         if(this.firstLayout || landscape != this.lastLandscape)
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

            this.lastLandscape = landscape;
         }
      }

      if(this.clockPanel != null)
      {
         if(this.getWidth() > this.getHeight() && GameSettings.getInstance().isLightbox())
         {
            // For example, getWidth() 1280 and clockPanel.getWidth() 200 give x 1010 with lightbox in landscape,
            // and 1070 otherwise.
            this.clockPanel.setPosition(this.getWidth() - this.clockPanel.getWidth() - 10.0F - 60.0F, 0.0F);
         }
         else
         {
            this.clockPanel.setPosition(this.getWidth() - this.clockPanel.getWidth() - 10.0F, 0.0F);
         }

         // This reads clockPanel's values set just above, so it must stay after them.
         this.controlBar.setPosition(this.clockPanel.getX() + this.clockPanel.getWidth() - this.controlBar.getWidth(), this.clockPanel.getY() + this.clockPanel.getHeight());
         this.resultPanel.setPosition(10.0F, 0.0F);
         this.infoLabel.setPosition(0.0F, this.getHeight() - 80.0F);
         this.pauseMenu.setSize(this.getWidth(), this.getHeight());
         this.pauseMenu.setPosition(0.0F, 0.0F);
         this.resultStage.setSize(this.getWidth(), this.getHeight());
         this.resultStage.setPosition(0.0F, 0.0F);
         this.gameOverPanel.setSize(this.getWidth(), this.getHeight());
         this.gameOverPanel.setPosition(0.0F, 0.0F);
         this.infoBanner.setSize(this.resultPanel.getWidth(), 50.0F);
         // The layer is centred across the width: getWidth() 1280 and an infoBanner getWidth() of 420 give x 430.
         this.infoBanner.setPosition((this.getWidth() - this.infoBanner.getWidth()) / 2.0F, this.getHeight() - this.infoBanner.getHeight());
         this.messageBox.setSize(this.getWidth(), this.getHeight());
         // setRunning runs after resultPanel is put at (10, 0), so its own placement of resultPanel and
         // infoBanner wins on this pass.
         if(this.infoBanner.isVisible())
         {
            this.setRunning(this.targetsHeader.getParent() != null, this.world.getMode());
         }

         this.loadingOverlay.setSize(this.getWidth(), this.getHeight());
      }

      if(this.background != null)
      {
         this.background.setSize(this.getWidth(), this.getHeight());
      }

      if(this.zoomPanel != null)
      {
         if(this.getWidth() > this.getHeight())
         {
            this.zoomPanel.setSize(50.0F, 32.0F);
         }
         else
         {
            this.zoomPanel.setSize(32.0F, 50.0F);
         }

         // clockPanel is assigned before zoomPanel in the constructor, so it is set whenever this
         // block runs. Its placement above must come first, because zoomPanel's x is
         // clockPanel.getX() minus zoomPanel.getWidth() minus 2.
         this.zoomPanel.setPosition(this.clockPanel.getX() - this.zoomPanel.getWidth() - 2.0F, 0.0F);
         this.commandPanel.setSize(this.getWidth(), this.getHeight());
      }

      if(this.highlightLayer != null)
      {
         this.highlightLayer.setSize(this.getWidth(), this.getHeight());
      }

   }

   public ShadowStage getRoadLayer()
   {
      return this.roadLayer;
   }

   public ControlBar getControlBar()
   {
      return this.controlBar;
   }

   public PauseMenu getPauseMenu()
   {
      return this.pauseMenu;
   }

   public ResultStage getResultStage()
   {
      return this.resultStage;
   }

   public GameOverPanel getGameOverPanel()
   {
      return this.gameOverPanel;
   }

   public LaneResultPanel getResultPanel()
   {
      return this.resultPanel;
   }

   public InfoBanner getInfoBanner()
   {
      return this.infoBanner;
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
         // super.draw runs, so the new text is used in the same pass.
         this.infoLabel.setText("Version: " + GameSettings.getInstance().getVersion() + " (" + GameSettings.getInstance().getBuildName() + ")\r\n" + "World: " + stats.getFps() + " t/s\r\n" + "Device FPS: " + stats.getDeviceFps() + "\r\n" + "Vehicles on map: " + this.world.getVehicles().size() + "\r\n" + "Update time: " + stats.getUpdateTime() + " ms, dyn: " + stats.getTickTime() + " ms\r\n" + "Render time: " + stats.getRenderTime() + " ms\r\n" + "Cursor: " + GameSettings.getInstance().getCursor());
      }

      super.draw(batch, parentAlpha);
   }

   public void showMessage(String message)
   {
      this.showMessage(message, null);
   }

   public void showMessage(String message, Table content)
   {
      // The defaults are the title "Tutorial" and the button "Got it!". The one-argument form
      // passes null content.
      this.showMessage("Tutorial", message, "Got it!", content);
   }

   public void showMessage(String title, String message, String buttonText, Table content)
   {
      this.messageBox.show(title, message, buttonText, content);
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
         this.clockPanel.setVisible(false);
         this.zoomPanel.setVisible(false);
         this.controlBar.setVisible(false);
         this.commandPanel.setVisible(GameSettings.getInstance().isLightbox());
         this.targetsHeader.setPosition((this.getWidth() - this.resultPanel.getWidth()) / 2.0F, 0.0F);
         this.targetsHeader.setVisible(true);
         // Mode 3 leaves resultPanel off and places infoBanner against targetsHeader. Other modes place
         // resultPanel against targetsHeader, then infoBanner against resultPanel.
         if(mode != 3)
         {
            this.resultPanel.setPosition(this.targetsHeader.getX(), this.targetsHeader.getY() + this.targetsHeader.getHeight());
            // This reads resultPanel after it is moved on the line above, so the two lines must keep
            // this order.
            this.infoBanner.setPosition(this.resultPanel.getX(), this.resultPanel.getY() + this.resultPanel.getHeight());
            this.resultPanel.setVisible(true);
         }
         else
         {
            this.resultPanel.setVisible(false);
            this.infoBanner.setPosition(this.targetsHeader.getX(), this.targetsHeader.getY() + this.targetsHeader.getHeight());
         }

         this.infoBanner.setVisible(true);
      }
      else
      {
         this.clockPanel.setVisible(true);
         // When not running, zoomPanel follows world.isFrozen() and commandPanel follows
         // world.isActive(), each read only at this call.
         this.zoomPanel.setVisible(this.world.isFrozen());
         this.controlBar.setVisible(true);
         this.commandPanel.setVisible(this.world.isActive());
         this.targetsHeader.setVisible(false);
         this.infoBanner.setVisible(false);
         // This is the same spot that updateTree gives resultPanel.
         this.resultPanel.setPosition(10.0F, 0.0F);
         this.resultPanel.setVisible(true);
      }

      this.resultPanel.setShowTotal(!running);
      this.targetsHeader.setMode(mode);
   }

   public void hideMessage()
   {
      this.messageBox.setVisible(false);
   }

   public Actor getBackgroundImage()
   {
      return this.background;
   }

   public ZoomPanel getZoomPanel()
   {
      return this.zoomPanel;
   }

   public LoadingOverlay getLoadingOverlay()
   {
      return this.loadingOverlay;
   }

   public CommandPanel getCommandPanel()
   {
      return this.commandPanel;
   }

   public ClockPanel getClockPanel()
   {
      return this.clockPanel;
   }

   public HighlightLayer getHighlightLayer()
   {
      return this.highlightLayer;
   }

   public TargetsHeader getTargetsHeader()
   {
      return this.targetsHeader;
   }

   public void setEndPanelVisible(boolean show, int mode)
   {
      // Both panels are cleared first, so at most one ends up on. A mode of 1 selects
      // resultStage, any other value selects gameOverPanel, and show false leaves both off.
      this.resultStage.setVisible(false);
      this.gameOverPanel.setVisible(false);
      if(show)
      {
         if(mode == 1)
         {
            this.resultStage.updateButtons();
            this.resultStage.resetAnimation();
            this.resultStage.setVisible(true);
         }
         else
         {
            this.gameOverPanel.updateScoreDisplay();
            this.gameOverPanel.resetAnimation();
            this.gameOverPanel.setVisible(true);
         }
      }

   }

   public float screenToLaneX(float x, float y)
   {
      return this.laneMapper.screenToLaneX(x, y);
   }

   public void setPauseMenuVisible(boolean visible)
   {
      this.pauseMenu.setVisible(visible);
   }

   public float screenToLaneY(float x, float y)
   {
      return this.laneMapper.screenToLaneY(x, y);
   }

   public interface LayoutCallback
   {
      void onLayoutChanged();
   }
}
