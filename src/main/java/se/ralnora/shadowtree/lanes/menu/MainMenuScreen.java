/*
 * Builds the main menu as one column of full-width, 75-unit-tall rows, each followed by a 4-unit
 * translucent dark teal divider, stacking them by advancing the inherited cursorY after every
 * actor. The panel height is set from the final cursorY, so each added actor must move the cursor
 * before the next one is placed. No listeners are attached here; callers fetch the rows through
 * the getters and attach behaviour themselves. Two settings flags are read once during
 * construction: debugMode adds a quick play row, and tutorialEnabled picks the help row's label.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;

public class MainMenuScreen extends MenuPanel {

    /**
     * The row actors are kept in fields so the getters can return them after construction; each
     * field is assigned exactly once in the constructor.
     */
    private final Actor playButton;
    private final Actor quickPlayButton;
    private final Actor settingsButton;
    private final Actor bugReportButton;
    private final Actor rateButton;
    private final Actor helpButton;
    private final Actor aboutButton;

    public MainMenuScreen() {

        // Header

        Label header = new Label("TRAFFIC LANES 2", TrafficTextures.getInstance().largeLabelStyle);
        // The title sits 50 below the current cursor and does not advance cursorY, so the first
        // button starts at the same cursor value the title was measured from.
        header.setY(cursorY - 50F);
        // Making the label as wide as the panel and centering its text centers the title
        // horizontally.
        header.setWidth(getWidth());
        header.setAlignment(Align.center);
        addActor(header);


        // Play Button

        playButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("mainSelectMap"));
        playButton.setSize(getWidth(), 75);
        // The button is exactly as wide as the panel, so this centering expression always gives x
        // = 0; every row and divider below uses the same pattern.
        playButton.setPosition((getWidth() - playButton.getWidth()) / 2.0F, cursorY);
        addActor(playButton);
        // Advancing by the actor's own height keeps the next actor flush against this one, with no
        // gap.
        cursorY += playButton.getHeight();

        // Separator
        Image sep1 = new Image(TrafficTextures.getInstance().miniDotA);
        sep1.setColor(TrafficTextures.darkTealTranslucent);
        sep1.setSize(getWidth(), 4);
        sep1.setPosition((getWidth() - sep1.getWidth()) / 2, cursorY);
        addActor(sep1);
        cursorY += sep1.getHeight();

        // Quick play Button, only shown in debug mode
        quickPlayButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("mainQuickPlay"));
        quickPlayButton.setSize(getWidth(), 75);
        quickPlayButton.setPosition((getWidth() - quickPlayButton.getWidth()) / 2.0F, cursorY);

        // The flag is read only once, so changing it later neither adds nor removes the row on an
        // existing panel.
        if (GameSettings.debugMode) {
            addActor(quickPlayButton);
            cursorY += quickPlayButton.getHeight();

            // Separator
            Image sep2 = new Image(TrafficTextures.getInstance().miniDotA);
            sep2.setColor(TrafficTextures.darkTealTranslucent);
            sep2.setSize(getWidth(), 4);
            sep2.setPosition((getWidth() - sep2.getWidth()) / 2, cursorY);
            addActor(sep2);
            cursorY += sep2.getHeight();
        }


        // Tutorial or help button
        if (GameSettings.tutorialEnabled) {
            helpButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_help"), Strings.getText("mainTutorial"));
        } else {
            helpButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_help"), Strings.getText("mainHelp"));
        }

        helpButton.setSize(getWidth(), 75);
        helpButton.setPosition((getWidth() - helpButton.getWidth()) / 2.0F, cursorY);
        addActor(helpButton);
        cursorY += helpButton.getHeight();

        // Separator
        Image sep3 = new Image(TrafficTextures.getInstance().miniDotA);
        sep3.setColor(TrafficTextures.darkTealTranslucent);
        sep3.setSize(getWidth(), 4);
        sep3.setPosition((getWidth() - sep3.getWidth()) / 2, cursorY);
        addActor(sep3);
        cursorY += sep3.getHeight();


        // About button
        aboutButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_info"), Strings.getText("mainAbout"));

        aboutButton.setSize(getWidth(), 75);
        aboutButton.setPosition((getWidth() - aboutButton.getWidth()) / 2.0F, cursorY);
        addActor(aboutButton);
        cursorY += aboutButton.getHeight();

        // Separator
        Image sep4 = new Image(TrafficTextures.getInstance().miniDotA);
        sep4.setColor(TrafficTextures.darkTealTranslucent);
        sep4.setSize(getWidth(), 4);
        sep4.setPosition((getWidth() - sep4.getWidth()) / 2, cursorY);
        addActor(sep4);
        cursorY += sep4.getHeight();


        // Settings button
        settingsButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_cog"), Strings.getText("mainSettings"));

        settingsButton.setSize(getWidth(), 75);
        settingsButton.setPosition((getWidth() - settingsButton.getWidth()) / 2.0F, cursorY);
        addActor(settingsButton);
        cursorY += settingsButton.getHeight();

        // Separator
        Image sep5 = new Image(TrafficTextures.getInstance().miniDotA);
        sep5.setColor(TrafficTextures.darkTealTranslucent);
        sep5.setSize(getWidth(), 4);
        sep5.setPosition((getWidth() - sep5.getWidth()) / 2, cursorY);
        addActor(sep5);
        cursorY += sep5.getHeight();


        // Bug report button
        bugReportButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_send"), Strings.getText("mainBugReport"));

        bugReportButton.setSize(getWidth(), 75);
        bugReportButton.setPosition((getWidth() - bugReportButton.getWidth()) / 2.0F, cursorY);
        addActor(bugReportButton);
        cursorY += bugReportButton.getHeight();

        // Separator
        Image sep6 = new Image(TrafficTextures.getInstance().miniDotA);
        sep6.setColor(TrafficTextures.darkTealTranslucent);
        sep6.setSize(getWidth(), 4);
        sep6.setPosition((getWidth() - sep6.getWidth()) / 2, cursorY);
        addActor(sep6);
        cursorY += sep6.getHeight();


        // Rate button
        rateButton = new MenuItemButton(TrafficTextures.getInstance().getRegion("icon_android"), Strings.getText("mainRate"));

        rateButton.setSize(getWidth(), 75);
        rateButton.setPosition((getWidth() - rateButton.getWidth()) / 2.0F, cursorY);
        addActor(rateButton);
        cursorY += rateButton.getHeight();


        // Worked height: with debugMode off, the column adds six rows of 75 and five dividers of
        // 4, 470 in all, on top of the starting cursorY; with debugMode on, it adds seven rows and
        // six dividers, 549.
        setHeight(cursorY);
    }

    public Actor getPlayButton() {
        return playButton;
    }

    /**
     * Returns the quick play actor even when it was never added to this panel, so check
     * GameSettings.debugMode before assuming it is visible.
     */
    public Actor getQuickPlayButton() {
        return quickPlayButton;
    }

    public Actor getHelpButton() {
        return helpButton;
    }

    public Actor getSettingsButton() {
        return settingsButton;
    }

    public Actor getAboutButton() {
        return aboutButton;
    }

    public Actor getBugReportButton() {
        return bugReportButton;
    }

    public Actor getRateButton() {
        return rateButton;
    }
}
