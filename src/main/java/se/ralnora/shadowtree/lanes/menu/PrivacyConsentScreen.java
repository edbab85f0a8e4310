package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.g;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;

public class PrivacyConsentScreen extends MenuPanel {

    private final MessagePanel yesButton;
    private final MessagePanel noButton;

    public PrivacyConsentScreen() {
        addHeading(Strings.getText("privayInformation"));

        float screenTop = cursorY;

        c top = new c(TrafficTextures.getInstance().miniDotA);
        top.a(TrafficTextures.darkTealTranslucent);
        top.c(k(), 0);
        top.a((k() - top.k()) / 2, cursorY);
        d(top);

        final e mainTable = new e();

        g pane = new g();
        pane.e(true);
        pane.a_(false);
        pane.d(mainTable);

        final com.badlogic.gdx.f.a.b.e scrollContainer = new com.badlogic.gdx.f.a.b.e(pane);
        scrollContainer.a(0, cursorY);
        scrollContainer.c(k(), 400);
        scrollContainer.b(true, false);
        scrollContainer.d(false);
        d(scrollContainer);

        float tableHeight = 10;

        tableHeight += addTextBlock(mainTable, 10, 4, TrafficTextures
                .getInstance().smallLabelStyle, Strings.getText("privacyFirst"));
        tableHeight += 10;

        mainTable.e(tableHeight);

        // The text area grows with its content but stops at 600
        cursorY = Math.min(tableHeight + screenTop, 600);
        top.e(cursorY - screenTop);

        scrollContainer.c(top.k(),
                top.l());
        scrollContainer.L();
        scrollContainer.r(1f);
        scrollContainer.O();


        float w = (k() - 4F) / 2F;

        yesButton = new MessagePanel("Yes");
        yesButton.c(w, 75);
        yesButton.a(0, cursorY);

        d(yesButton);

        c middle = new c(TrafficTextures.getInstance().miniDotA);
        middle.a(TrafficTextures.darkTealTranslucent);
        middle.c(4, yesButton.l());
        middle.a(yesButton.k(), cursorY);
        d(middle);

        noButton = new MessagePanel("No");
        noButton.c((k() - 4F) / 2F, 75);
        noButton.a(k() - noButton.k(), cursorY);
        d(noButton);

        cursorY += noButton.l();

        e(cursorY);


    }

    public b_2 getYesButton() {
        return yesButton;
    }

    public b_2 getNoButton() {
        return noButton;
    }
}
