package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;

public class MainMenuScreen extends MenuPanel {

    private final b_2 playButton;
    private final b_2 quickPlayButton;
    private final b_2 settingsButton;
    private final b_2 bugReportButton;
    private final b_2 rateButton;
    private final b_2 helpButton;
    private final b_2 aboutButton;

    public MainMenuScreen() {

        // Header

        d header = new d("TRAFFIC LANES 2", TrafficTextures.getInstance().largeLabelStyle);
        header.c(cursorY - 50F);
        header.d(k());
        header.c(1);
        d(header);


        // Play Button

        playButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("mainSelectMap"));
        playButton.c((float) k(), (float) 75);
        playButton.a((k() - playButton.k()) / 2.0F, cursorY);
        d(playButton);
        cursorY += playButton.l();

        // Separator
        c sep1 = new c(TrafficTextures.getInstance().miniDotA);
        sep1.a(TrafficTextures.darkTealTranslucent);
        sep1.c(k(), 4);
        sep1.a((k() - sep1.k()) / 2, cursorY);
        d(sep1);
        cursorY += sep1.l();

        // Quick play Button, only shown in debug mode
        quickPlayButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("mainQuickPlay"));
        quickPlayButton.c((float) k(), (float) 75);
        quickPlayButton.a((k() - quickPlayButton.k()) / 2.0F, cursorY);

        if (GameSettings.debugMode) {
            d(quickPlayButton);
            cursorY += quickPlayButton.l();

            // Separator
            c sep2 = new c(TrafficTextures.getInstance().miniDotA);
            sep2.a(TrafficTextures.darkTealTranslucent);
            sep2.c(k(), 4);
            sep2.a((k() - sep2.k()) / 2, cursorY);
            d(sep2);
            cursorY += sep2.l();
        }


        // Tutorial or help button
        if (GameSettings.musicEnabled) {
            helpButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_help"), Strings.getText("mainTutorial"));
        } else {
            helpButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_help"), Strings.getText("mainHelp"));
        }

        helpButton.c((float) k(), (float) 75);
        helpButton.a((k() - helpButton.k()) / 2.0F, cursorY);
        d(helpButton);
        cursorY += helpButton.l();

        // Separator
        c sep3 = new c(TrafficTextures.getInstance().miniDotA);
        sep3.a(TrafficTextures.darkTealTranslucent);
        sep3.c(k(), 4);
        sep3.a((k() - sep3.k()) / 2, cursorY);
        d(sep3);
        cursorY += sep3.l();


        // About button
        aboutButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_info"), Strings.getText("mainAbout"));

        aboutButton.c((float) k(), (float) 75);
        aboutButton.a((k() - aboutButton.k()) / 2.0F, cursorY);
        d(aboutButton);
        cursorY += aboutButton.l();

        // Separator
        c sep4 = new c(TrafficTextures.getInstance().miniDotA);
        sep4.a(TrafficTextures.darkTealTranslucent);
        sep4.c(k(), 4);
        sep4.a((k() - sep4.k()) / 2, cursorY);
        d(sep4);
        cursorY += sep4.l();


        // Settings button
        settingsButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_cog"), Strings.getText("mainSettings"));

        settingsButton.c((float) k(), (float) 75);
        settingsButton.a((k() - settingsButton.k()) / 2.0F, cursorY);
        d(settingsButton);
        cursorY += settingsButton.l();

        // Separator
        c sep5 = new c(TrafficTextures.getInstance().miniDotA);
        sep5.a(TrafficTextures.darkTealTranslucent);
        sep5.c(k(), 4);
        sep5.a((k() - sep5.k()) / 2, cursorY);
        d(sep5);
        cursorY += sep5.l();


        // Bug report button
        bugReportButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_send"), Strings.getText("mainBugReport"));

        bugReportButton.c((float) k(), (float) 75);
        bugReportButton.a((k() - bugReportButton.k()) / 2.0F, cursorY);
        d(bugReportButton);
        cursorY += bugReportButton.l();

        // Separator
        c sep6 = new c(TrafficTextures.getInstance().miniDotA);
        sep6.a(TrafficTextures.darkTealTranslucent);
        sep6.c(k(), 4);
        sep6.a((k() - sep6.k()) / 2, cursorY);
        d(sep6);
        cursorY += sep6.l();


        // Rate button
        rateButton = new MenuItemButton(TrafficTextures.getInstance().getRegion("icon_android"), Strings.getText("mainRate"));

        rateButton.c((float) k(), (float) 75);
        rateButton.a((k() - rateButton.k()) / 2.0F, cursorY);
        d(rateButton);
        cursorY += rateButton.l();


        e(cursorY);
    }

    public b_2 getPlayButton() {
        return playButton;
    }

    public b_2 getQuickPlayButton() {
        return quickPlayButton;
    }

    public b_2 getHelpButton() {
        return helpButton;
    }

    public b_2 getSettingsButton() {
        return settingsButton;
    }

    public b_2 getAboutButton() {
        return aboutButton;
    }

    public b_2 getBugReportButton() {
        return bugReportButton;
    }

    public b_2 getRateButton() {
        return rateButton;
    }
}
