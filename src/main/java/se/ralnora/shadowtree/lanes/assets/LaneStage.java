/*
 * Lays out a menu stage with these layers from bottom to top: a ShadowStage background that turns
 * a quarter in landscape, a flash overlay, a backdrop image, a sliding content table, a version
 * label and a GridBackground. The selectLayer methods build menu screens on demand and give each
 * one its own cell in a grid of 1200-unit cells inside contentGroup. placeLayer sizes and centres
 * the panel in its cell, then slides contentGroup so that cell sits at the origin. updateTree
 * repeats that placement for the current panel, using the remembered cell, whenever the stage is
 * laid out again.
 */
package se.ralnora.shadowtree.lanes.assets;

import java.text.SimpleDateFormat;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.menu.ChangelogPanel;
import se.ralnora.shadowtree.lanes.menu.ConfirmDialog;
import se.ralnora.shadowtree.lanes.menu.CreditsPanel;
import se.ralnora.shadowtree.lanes.menu.FlashOverlay;
import se.ralnora.shadowtree.lanes.menu.GraphicsOptionsPanel;
import se.ralnora.shadowtree.lanes.menu.InputCodePanel;
import se.ralnora.shadowtree.lanes.menu.MainMenuScreen;
import se.ralnora.shadowtree.lanes.menu.PrivacyConsentScreen;
import se.ralnora.shadowtree.lanes.menu.PrivacyInfoScreen;
import se.ralnora.shadowtree.lanes.menu.RateScreen;
import se.ralnora.shadowtree.lanes.menu.SettingsScreen;
import se.ralnora.shadowtree.lanes.menu.SimulationSettingsScreen;
import se.ralnora.shadowtree.lanes.ui.menu.help.HelpScreen;
import se.ralnora.shadowtree.lanes.mapselect.MapSelectScreen;
import se.ralnora.shadowtree.lanes.overlay.ShadowStage;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class LaneStage extends TreeGroup
{
   /**
    * Seconds that each slide between cells takes.
    */
   private final float moveDuration;
   private final ShadowStage backgroundLayer;
   private final FlashOverlay flashOverlay;
   private final Actor backdrop;
   private final Table scrollGroup;
   private final Table contentGroup;
   private final Label versionLabel;
   /**
    * One action is reused for every slide; placeLayer resets and restarts it instead of making a
    * new one.
    */
   private final MoveToAction moveAction;
   private final GridBackground gridBackground;
   private MainMenuScreen mainMenuScreen;
   private SettingsScreen settingsScreen;
   private MapSelectScreen mapSelectScreen;
   private HelpScreen helpScreen;
   private CreditsPanel creditsPanel;
   private ConfirmDialog confirmDialog;
   private InputCodePanel inputCodePanel;
   private PrivacyInfoScreen privacyInfoScreen;
   private PrivacyConsentScreen privacyConsentScreen;
   private GraphicsOptionsPanel graphicsOptionsPanel;
   private ChangelogPanel changelogPanel;
   private RateScreen rateScreen;
   private SimulationSettingsScreen simulationSettingsScreen;
   /**
    * Number of the last selectLayer method called, from 0 to 13; it changes even when that screen
    * already existed.
    */
   private int layerIndex;
   /**
    * Holds the panel shown last, and placedCol and placedRow hold its cell; updateTree uses them
    * to place it again after a resize. It is null until a selectLayer method runs, so no placement
    * happens before then.
    */
   private MenuPanel currentPanel;
   private int placedCol;
   private int placedRow;
   private LaneSimulation world;

   public LaneStage(int width, int height, LaneSimulation simulation)
   {
      super();
      this.moveAction = new MoveToAction();
      this.moveDuration = 0.2F;
      this.layerIndex = 0;
      this.world = simulation;
      this.setTransform(false);
      // Children draw in the order they are added, so this layer is at the bottom and
      // gridBackground, added last, is on top.
      this.addActor(this.backgroundLayer = new ShadowStage(width, height, simulation));
      this.flashOverlay = new FlashOverlay();
      this.flashOverlay.setSize(width, height);
      this.addActor(this.flashOverlay);
      this.backdrop = new Image();
      this.backdrop.setSize(width, height);
      this.addActor(this.backdrop);
      this.scrollGroup = new Table();
      // The scroll table is fixed at 1200 by 1200, the same pitch placeLayer uses between cells;
      // only contentGroup inside it moves.
      this.scrollGroup.setSize(1200.0F, 1200.0F);
      this.scrollGroup.setTransform(false);
      this.addActor(this.scrollGroup);
      this.contentGroup = new Table();
      this.contentGroup.setTransform(false);
      this.contentGroup.setSize(width, height);
      this.scrollGroup.addActor(this.contentGroup);
      // The pattern keeps only the day, so the label shows the build name with its date on a
      // second line.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      // The build date goes through DateFormat.format as a Number. It is read as epoch
      // milliseconds and shown in the device's default time zone.
      String versionText = GameSettings.getInstance().getBuildName() + "\r\n" + "(" + dateFormat.format(Long.valueOf(GameSettings.getInstance().getBuildDate())) + ")";
      this.versionLabel = new Label(versionText, TrafficTextures.getInstance().smallLabelStyle);
      this.addActor(this.versionLabel);
      this.addActor(this.gridBackground = new GridBackground(width, height));
      this.setSize(width, height);
   }

   @Override
   public void updateTree()
   {
      super.updateTree();
      // Each block below checks its field for null, so a pass made before the constructor has
      // assigned that field skips it.
      if(this.gridBackground != null)
      {
         this.gridBackground.setSize(this.getWidth(), this.getHeight());
      }

      if(this.backgroundLayer != null)
      {
         // The rotation turns about the layer's own corner at (0, 0).
         this.backgroundLayer.setOrigin(0.0F, 0.0F);
         // A 90-degree turn moves the layer's height into negative x; shifting it right by that
         // height brings it back, so a 480-tall layer spans x 0 to 480 after the turn.
         if(this.getWidth() > this.getHeight())
         {
            this.backgroundLayer.setRotation(90.0F);
            this.backgroundLayer.setPosition(this.backgroundLayer.getHeight(), 0.0F);
         }
         else
         {
            this.backgroundLayer.setRotation(0.0F);
            this.backgroundLayer.setPosition(0.0F, 0.0F);
         }
      }

      if(this.flashOverlay != null)
      {
         this.flashOverlay.setSize(this.getWidth(), this.getHeight());
      }

      // Placing the panel again resizes it to the new stage size and restarts the slide toward the
      // same cell.
      if(this.currentPanel != null)
      {
         this.placeLayer(this.currentPanel, this.placedCol, this.placedRow);
      }

   }

   /**
    * Each selectLayer method follows this pattern: it records the layer number, builds its screen
    * only while that screen is null, places it in its cell, and returns true only on the call that
    * built it; later calls reuse the same screen.
    */
   public boolean selectLayer0()
   {
      this.layerIndex = 0;
      boolean created = this.mainMenuScreen == null;
      if(created)
      {
         this.mainMenuScreen = new MainMenuScreen();
      }

      // Cells in use: 0 at (0, 0), 1 at (1, 0), 2 at (0, 1), 3 at (-1, 0), 4 at (0, -1), 5 at (-1,
      // 1), 6 at (1, 2), 7 at (0, 2), 8 at (-1, -1), 10 at (1, 1), 11 at (1, -1), 12 at (0, -2),
      // 13 at (2, 0); no two layers share a cell.
      this.placeLayer(this.mainMenuScreen, 0, 0);
      return created;
   }

   public boolean selectLayer1()
   {
      this.layerIndex = 1;
      boolean created = this.mapSelectScreen == null;
      if(created)
      {
         // The current getWidth() and getHeight() reach the constructor only on first creation. Later sizes
         // arrive through onSizeChanged in placeLayer.
         this.mapSelectScreen = new MapSelectScreen(this.getWidth(), this.getHeight());
      }

      this.placeLayer(this.mapSelectScreen, 1, 0);
      return created;
   }

   public boolean selectLayer2()
   {
      this.layerIndex = 2;
      boolean created = this.settingsScreen == null;
      if(created)
      {
         this.settingsScreen = new SettingsScreen();
      }

      this.placeLayer(this.settingsScreen, 0, 1);
      return created;
   }

   public boolean selectLayer3()
   {
      this.layerIndex = 3;
      boolean created = this.helpScreen == null;
      if(created)
      {
         this.helpScreen = new HelpScreen();
      }

      // A negative column puts the panel left of the origin, at x -1200 plus its centring offset,
      // so the slide target becomes x +1200.
      this.placeLayer(this.helpScreen, -1, 0);
      return created;
   }

   public boolean selectLayer4()
   {
      this.layerIndex = 4;
      boolean created = this.creditsPanel == null;
      if(created)
      {
         this.creditsPanel = new CreditsPanel();
      }

      this.placeLayer(this.creditsPanel, 0, -1);
      return created;
   }

   public boolean selectLayer5()
   {
      this.layerIndex = 5;
      boolean created = this.confirmDialog == null;
      if(created)
      {
         this.confirmDialog = new ConfirmDialog();
      }

      this.placeLayer(this.confirmDialog, -1, 1);
      return created;
   }

   public boolean selectLayer6()
   {
      this.layerIndex = 6;
      boolean created = this.inputCodePanel == null;
      if(created)
      {
         this.inputCodePanel = new InputCodePanel();
      }

      this.placeLayer(this.inputCodePanel, 1, 2);
      return created;
   }

   public boolean selectLayer7()
   {
      this.layerIndex = 7;
      boolean created = this.privacyInfoScreen == null;
      if(created)
      {
         this.privacyInfoScreen = new PrivacyInfoScreen();
      }

      this.placeLayer(this.privacyInfoScreen, 0, 2);
      return created;
   }

   public boolean selectLayer8()
   {
      this.layerIndex = 8;
      boolean created = this.privacyConsentScreen == null;
      if(created)
      {
         this.privacyConsentScreen = new PrivacyConsentScreen();
      }

      this.placeLayer(this.privacyConsentScreen, -1, -1);
      return created;
   }

   public boolean selectLayer10()
   {
      this.layerIndex = 10;
      boolean created = this.graphicsOptionsPanel == null;
      if(created)
      {
         this.graphicsOptionsPanel = new GraphicsOptionsPanel();
      }

      this.placeLayer(this.graphicsOptionsPanel, 1, 1);
      return created;
   }

   /**
    * first and second reach the ChangelogPanel only when it is built; once it exists, later values
    * are ignored.
    */
   public boolean selectLayer11(int first, int second)
   {
      this.layerIndex = 11;
      boolean created = this.changelogPanel == null;
      if(created)
      {
         this.changelogPanel = new ChangelogPanel(first, second);
      }

      this.placeLayer(this.changelogPanel, 1, -1);
      return created;
   }

   public boolean selectLayer12()
   {
      this.layerIndex = 12;
      boolean created = this.rateScreen == null;
      if(created)
      {
         this.rateScreen = new RateScreen();
      }

      this.placeLayer(this.rateScreen, 0, -2);
      return created;
   }

   public boolean selectLayer13()
   {
      this.layerIndex = 13;
      boolean created = this.simulationSettingsScreen == null;
      if(created)
      {
         this.simulationSettingsScreen = new SimulationSettingsScreen();
      }

      this.placeLayer(this.simulationSettingsScreen, 2, 0);
      return created;
   }

   public int getLayerIndex()
   {
      return this.layerIndex;
   }

   public ShadowStage getBackgroundLayer()
   {
      return this.backgroundLayer;
   }

   /**
    * These getters return null until the matching selectLayer method has built the screen.
    */
   public MainMenuScreen getMainMenuScreen()
   {
      return this.mainMenuScreen;
   }

   public MapSelectScreen getMapSelectScreen()
   {
      return this.mapSelectScreen;
   }

   public SettingsScreen getSettingsScreen()
   {
      return this.settingsScreen;
   }

   public CreditsPanel getCreditsPanel()
   {
      return this.creditsPanel;
   }

   public InputCodePanel getInputCodePanel()
   {
      return this.inputCodePanel;
   }

   public PrivacyInfoScreen getPrivacyInfoScreen()
   {
      return this.privacyInfoScreen;
   }

   public PrivacyConsentScreen getPrivacyConsentScreen()
   {
      return this.privacyConsentScreen;
   }

   public ConfirmDialog getConfirmDialog()
   {
      return this.confirmDialog;
   }

   public GraphicsOptionsPanel getGraphicsOptionsPanel()
   {
      return this.graphicsOptionsPanel;
   }

   public ChangelogPanel getChangelogPanel()
   {
      return this.changelogPanel;
   }

   public RateScreen getRateScreen()
   {
      return this.rateScreen;
   }

   public FlashOverlay getFlashOverlay()
   {
      return this.flashOverlay;
   }

   public SimulationSettingsScreen getSimulationSettingsScreen()
   {
      return this.simulationSettingsScreen;
   }

   // Panels sit in cells of a 1200-unit grid; the content group is shifted and scaled so the chosen cell is shown
   private void placeLayer(MenuPanel panel, int col, int row)
   {
      // Panels placed earlier are never removed; each stays in its own cell of contentGroup.
      this.currentPanel = panel;
      // The panel is sized before its getWidth() and getHeight() are read below, so the centring uses the new
      // size.
      this.currentPanel.onSizeChanged(this.getWidth(), this.getHeight());
      this.placedCol = col;
      this.placedRow = row;
      // For example, col 1, getWidth() 800 and a panel getWidth() of 600 give x 1200 + 100 = 1300.
      this.currentPanel.setPosition(col * 1200 + (this.getWidth() - this.currentPanel.getWidth()) / 2.0F, row * 1200 + (this.getHeight() - this.currentPanel.getHeight()) / 2.0F);
      // reset and restart clear the progress of the previous slide so the reused action runs again
      // from its start.
      this.moveAction.reset();
      // The target is the cell origin negated: column 1 and row -1 give (-1200, 1200), which
      // brings that cell's corner to the scroll table's origin.
      this.moveAction.setPosition(-col * 1200, -row * 1200);
      this.moveAction.setDuration(this.moveDuration);
      // The slide starts from wherever contentGroup is when the action begins, so a choice made
      // during a slide continues from that point.
      this.moveAction.restart();
      this.contentGroup.addAction(this.moveAction);
      this.contentGroup.addActor(this.currentPanel);
   }
}
