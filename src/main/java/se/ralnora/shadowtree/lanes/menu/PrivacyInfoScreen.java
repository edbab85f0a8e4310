package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.g;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;

public class PrivacyInfoScreen extends MenuPanel {

    public PrivacyInfoScreen() {

        addHeadingRow(Strings.getText("privayInformation"), true, true);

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
                .getInstance().smallLabelStyle, Strings.getText("privacy"));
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

        addRuleAndSpacer();

        e(cursorY);
    }
}
