/*
 * Builds the help panel under a "Help" heading, with a dark translucent backdrop and a ScrollPane
 * that scrolls only vertically. The pane wraps a Group into which help text, headed sections and
 * the two animated traffic light demos are stacked. Each piece starts at a running y that grows by
 * the extent addTextBlock returns, plus fixed margins. The group's height comes from that running
 * total, and the backdrop and pane are sized from cursorY.
 */
package se.ralnora.shadowtree.lanes.ui.menu.help;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * @see se.ralnora.shadowtree.lanes.controlled.Strings
 */
public class HelpScreen extends MenuPanel {
	
	public HelpScreen() {
		super();
		addHeading("Help");
		
		// The backdrop's height is later measured from this value up to the fixed cursorY.
		float startY = this.cursorY;
				
		// add bg
		final Image background = new Image(TrafficTextures.getInstance().miniDotA);
		background.setColor(TrafficTextures.darkTealTranslucent);
		// Zero height holds until the content is built and the final cursorY is known.
		background.setSize(getWidth(), 0);
		background.setPosition((getWidth() - background.getWidth()) / 2, this.cursorY);
		addActor(background);
		
		// add help-scroller
		final Group helpScroller = new Group();

		final ScrollPane scroller = new ScrollPane(helpScroller);
		scroller.setPosition(0, this.cursorY);
		scroller.setSize(getWidth(), 400);
		// Disables horizontal scrolling and keeps vertical.
		scroller.setScrollingDisabled(true, false);
		scroller.setFadeScrollBars(false);
		
		// add scroll-pane to layout
		addActor(scroller);

		// add help text
		final float helpTextBlock = addTextBlock(helpScroller, 10, 10, TrafficTextures.getInstance().smallLabelStyle, Strings.getText("help"));
		
		// add traffic light demos
		float y = addSection(helpTextBlock + 10, helpScroller, "Traffic Lights", true);
			// The demos sit side by side: the single light at x 0, the two-light demo at x 120,
			// and the label after it at 240.
			final SingleLightDemo slDemo = new SingleLightDemo();
			final TrafficLightDemo tlDemo = new TrafficLightDemo();
			slDemo.setPosition(0, y);
			helpScroller.addActor(slDemo);
			tlDemo.setPosition(slDemo.getWidth(), y);
			helpScroller.addActor(tlDemo);
			
			final Label demoLabel = new Label(
					"Tap or swipe to trigger light.", TrafficTextures.getInstance().smallLabelStyle);
			// Centers the label's preferred height within the demo's 90-pixel height.
			demoLabel.setPosition(tlDemo.getX() + tlDemo.getWidth(), y + (tlDemo.getHeight() - demoLabel.getPrefHeight()) / 2);
			helpScroller.addActor(demoLabel);
						
		// add helpLights-text
		final float helpLightsY = y + slDemo.getHeight() + 30;
		// helpLightsY leaves a gap of 30 past the 90-high demos.
		final float helpLights =  addTextBlock(helpScroller, helpLightsY, 10, TrafficTextures.getInstance().smallLabelStyle,
				Strings.getText("helpLights"));
		
		// add road rage stuff
		y = addSection(helpLightsY + helpLights, helpScroller, "Road Rage", true);
		// add helpRoadRage text
		final float helpRoadRage = addTextBlock(helpScroller, y, 10, TrafficTextures.getInstance().smallLabelStyle,
				Strings.getText("helpRoadRage"));

		// add crash stuff
		y = addSection(y + helpRoadRage, helpScroller, "Car Crashes", true);
		// add helpCrash text
		final float helpCrash =  addTextBlock(helpScroller, y, 10, TrafficTextures.getInstance().smallLabelStyle,
				Strings.getText("helpCrash"));

		// add game modes stuff
		y = addSection(y + helpCrash, helpScroller, "Game Modes", true);
		// add helpGameMode text
		final float helpGameMode =  addTextBlock(helpScroller, y, 10, TrafficTextures.getInstance().smallLabelStyle,
				Strings.getText("helpGameMode"));
		
		
		// The extra 10 is a bottom margin. The group's height sets how far the pane can scroll.
		helpScroller.setHeight(y + helpGameMode + 10);
		
		// cursorY is fixed at 600, so the backdrop and pane height is 600 - startY however long
		// the text is.
		this.cursorY = 600;
		background.setHeight(this.cursorY - startY);
		
		scroller.setSize(background.getWidth(), background.getHeight());
		// validate lets the pane measure its content before the scroll percent is applied.
		// updateVisualScroll then jumps to the far end of the vertical range instead of animating
		// there.
		scroller.validate();
		scroller.setScrollPercentY(1);
		scroller.updateVisualScroll();
		
		addRuleAndSpacer();
		// The panel's height is taken from cursorY after addRuleAndSpacer has moved it.
		setHeight(this.cursorY);
	}
	
	/**
	 * A simple little helper routine to help with
	 * section headers and the like. This also
	 * adds margins between each section
	 *  
	 * @param startY
	 * @param parent
	 * @param header
	 * @param addSeparator
	 * @return	The new y-value
	 */
	private float addSection(final float startY, final Group parent, final String header, final boolean addSeparator) {
		
		// With a separator and a startY of 100, the separator sits at y 130 and is 4 high. The
		// header starts at 144, and the result is 144 plus the header's extent plus 10.
		float y = startY;
		
		// add margin separator
		if(addSeparator) {
			y = y + 30;
			final Image separator = new Image(TrafficTextures.getInstance().miniDotA);
			// getWidth() - 20 wide and centered, leaving 10 on each side.
			separator.setSize(getWidth() - 20, 4);
			separator.setPosition((getWidth() - separator.getWidth()) / 2, y);
			parent.addActor(separator);
			y = y + separator.getHeight() + 10;
		}
		
		// create heading
		final float sectionHeader = addTextBlock(parent, y, 10, TrafficTextures.getInstance().mediumLabelStyle, header);
		return y + sectionHeader + 10;
	}

}
