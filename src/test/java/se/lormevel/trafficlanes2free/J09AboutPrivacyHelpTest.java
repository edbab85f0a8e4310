/*
 * Answers the first-run privacy question No, then checks About's link, the Help page that the
 * Tutorial row opens while tutorials are off, and that an older saved version brings up the
 * changelog on the next start. The static tutorialEnabled is reset in finally, because it outlives
 * this test.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;

import com.example.gameserver.GameServer;

import se.ralnora.shadowtree.lanes.GameSettings;

/** J9: first-run privacy question (No), About with its link, the Help page, the changelog. */
public class J09AboutPrivacyHelpTest extends MenuRun {

	@Test
	public void privacyAboutHelp() throws Exception {
		start();
		run(2000);
		assertEquals(8, layer());
		go(511, 693); // No
		run(1000);
		assertEquals(0, layer());
		assertFalse(GameSettings.getInstance().isSendData());
		boolean firstOpt = false;
		// Scans the text of every call for e=firstopt and b=0, so the order of the calls does not
		// matter.
		for (GameServer.Call call : server.calls()) firstOpt |= call.toString().contains("e=firstopt") && call.toString().contains("b=0");
		assertTrue(firstOpt);

		go(250, ABOUT);
		assertEquals(4, layer());
		go(200, 462); // the link line
		assertEquals("https://example.com/trafficlanes2", shadowOf(activity).getNextStartedActivity().getDataString());
		go(KeyEvent.KEYCODE_BACK);

		GameSettings.tutorialEnabled = false; // the Tutorial row then opens the Help page
		try {
			go(250, TUTORIAL);
			assertEquals(3, layer());
			// The state stays 1: Help is a menu layer, not the tutorial state 3.
			assertEquals(1, state());
			go(KeyEvent.KEYCODE_BACK);
			assertEquals(0, layer());
		} finally {
			GameSettings.tutorialEnabled = true;
		}

		// After an upgrade (the saved version older than the running one) the changelog shows.
		GameSettings.getInstance().setBuildInfo("0.9", 8, 0);
		// leave saves the older version, so restart finds it older than the running build.
		leave();
		restart();
		run(2000);
		assertEquals(11, layer());
	}
}
