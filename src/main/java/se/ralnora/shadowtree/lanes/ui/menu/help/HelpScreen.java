package se.ralnora.shadowtree.lanes.ui.menu.help;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.e;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;

/**
 * @see se.ralnora.shadowtree.lanes.controlled.Strings
 */
public class HelpScreen extends MenuPanel {
	
	/**
	 * Everything from startY down to the fixed cursorY of 600 is covered by one background, and
	 * the scroller is later resized to match it, so the help content scrolls inside a fixed-size
	 * area.
	 */
	public HelpScreen() {
		super();
		addHeading("Help");
		
		// Captured before the background and scroller are added; the background's extent at the
		// end is 600 minus this value.
		float startY = this.cursorY;
				
		// add bg
		final com.badlogic.gdx.f.a.b.c background = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		background.a(TrafficTextures.darkTealTranslucent);
		background.c(k(), 0);
		background.a((k() - background.k()) / 2, this.cursorY);
		d(background);
		
		// add help-scroller
		final e helpScroller = new e();

		final g scrollPanel = new g();
		scrollPanel.e(true);
		scrollPanel.a_(false);
		scrollPanel.d(helpScroller);
		final com.badlogic.gdx.f.a.b.e scroller = new com.badlogic.gdx.f.a.b.e(scrollPanel);
		scroller.a(0, this.cursorY);
		scroller.c(k(), 400);
		scroller.b(true, false);
		scroller.d(false);
		
		// add scroll-pane to layout
		d(scroller);

		// add help text
		final float helpTextBlock = addTextBlock(helpScroller, 10, 10, TrafficTextures.getInstance().smallLabelStyle, Strings.getText("help"));
		
		// add traffic light demos
		float y = addSection(helpTextBlock + 10, helpScroller, "Traffic Lights", true);
			// Both demos share the same y; tlDemo starts where slDemo ends, and the hint label
			// follows tlDemo on the same row.
			final SingleLightDemo slDemo = new SingleLightDemo();
			final TrafficLightDemo tlDemo = new TrafficLightDemo();
			slDemo.a(0, y);
			helpScroller.b(slDemo);
			tlDemo.a(slDemo.k(), y);
			helpScroller.b(tlDemo);
			
			final d demoLabel = new d(
					"Tap or swipe to trigger light.", TrafficTextures.getInstance().smallLabelStyle);
			demoLabel.a(tlDemo.i() + tlDemo.k(), y + (tlDemo.l() - demoLabel.I()) / 2);
			helpScroller.b(demoLabel);
						
		// add helpLights-text
		final float helpLightsY = y + slDemo.l() + 30;
		// The text after the demos starts 30 below the bottom of slDemo.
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
		
		
		// Passes the running y after the last text block plus a 10 margin, so the last section is
		// not flush against the end.
		helpScroller.e(y + helpGameMode + 10);
		
		// Fixed, not derived from the content; long help text is reached by scrolling, not by
		// growing the panel.
		this.cursorY = 600;
		background.e(this.cursorY - startY);
		
		scroller.c(background.k(), background.l());
		scroller.L();
		scroller.r(1);
		scroller.O();
		
		addRuleAndSpacer();
		e(this.cursorY);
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
	private float addSection(final float startY, final e parent, final String header, final boolean addSeparator) {
		
		// Each addTextBlock return is added to y, so it is treated as the extent of the block just
		// placed.
		float y = startY;
		
		// add margin separator
		if(addSeparator) {
			// The 30 is the gap between the previous block and the separator. Without a separator
			// the heading starts exactly at startY.
			y = y + 30;
			final com.badlogic.gdx.f.a.b.c partyEffect = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
			partyEffect.c(k() - 20, 4);
			partyEffect.a((k() - partyEffect.k()) / 2, y);
			parent.b(partyEffect);
			// 10 more between the separator and the heading.
			y = y + partyEffect.l() + 10;
		}
		
		// create heading
		final float sectionHeader = addTextBlock(parent, y, 10, TrafficTextures.getInstance().mediumLabelStyle, header);
		// Another 10 below the heading, so callers can place the section body directly at the
		// returned y.
		return y + sectionHeader + 10;
	}

}
