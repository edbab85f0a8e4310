/*
 * Taps two main-menu rows and reads the intents the activity started. The bug report opens a
 * mailto address whose body holds the device id and a dash after an encoded line break. Rating
 * opens the review link named in the game's strings.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.Strings;

/** J3: the menu's bug report and rate link reach MainActivity's event handler. */
public class J03PlatformEventsTest extends GameRun {

	@Test
	public void bugReportMailsResultCodeRateOpensWebsite() throws Exception {
		start();
		run(500);
		tap(208, 693); // privacy: yes
		run(300); // the view pans to the main menu
		tap(268, 718); // Report a Bug
		// getNextStartedActivity returns the started intents in order, so each tap's intent is
		// read before the next tap.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// %0D%0A is a URL-encoded CR LF line break.
		assertTrue(mail.getDataString().contains("%0D%0A" + GameSettings.getInstance().getDeviceId() + "-"));

		tap(286, 797); // Rate the Game
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Strings.getText("pleasereviewLink"), web.getDataString());
	}
}
