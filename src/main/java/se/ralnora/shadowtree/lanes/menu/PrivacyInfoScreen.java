/*
 * Displays the privacy text read-only: a heading row, then a scrolling text area sized like the
 * consent screen's, then a closing rule and spacer. It has no buttons and exposes no actors.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class PrivacyInfoScreen extends MenuPanel {

    public PrivacyInfoScreen() {

        addHeadingRow(Strings.getText("privayInformation"), true, true);

        float screenTop = cursorY;

        Image top = new Image(TrafficTextures.getInstance().miniDotA);
        top.setColor(TrafficTextures.darkTealTranslucent);
        top.setSize(getWidth(), 0);
        top.setPosition((getWidth() - top.getWidth()) / 2, cursorY);
        addActor(top);

        final Group mainTable = new Group();

        final ScrollPane scrollContainer = new ScrollPane(mainTable);
        scrollContainer.setPosition(0, cursorY);
        scrollContainer.setSize(getWidth(), 400);
        scrollContainer.setScrollingDisabled(true, false);
        scrollContainer.setFadeScrollBars(false);
        addActor(scrollContainer);

        // 10 units of padding before and after the text block are counted into the content height.
        float tableHeight = 10;

        tableHeight += addTextBlock(mainTable, 10, 4, TrafficTextures
                .getInstance().smallLabelStyle, Strings.getText("privacy"));
        tableHeight += 10;

        mainTable.setHeight(tableHeight);

        // The text area grows with its content but stops at 600
        cursorY = Math.min(tableHeight + screenTop, 600);
        // The cap applies to the absolute cursorY, not to the text height, so a taller heading
        // leaves less room for the text.
        top.setHeight(cursorY - screenTop);

        scrollContainer.setSize(top.getWidth(),
                top.getHeight());
        scrollContainer.validate();
        // Opens at the end of the scroll range rather than at offset zero.
        scrollContainer.setScrollPercentY(1f);
        scrollContainer.updateVisualScroll();

        addRuleAndSpacer();

        setHeight(cursorY);
    }
}
