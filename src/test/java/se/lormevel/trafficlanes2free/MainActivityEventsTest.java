/*
 * Starts MainActivity, takes the first PlatformEventHandler registered on gameHost, and sends it
 * named events with their payloads. The results are checked through Robolectric shadows and
 * fields: the vibrator, the latest toast, and the children of the ad layout, including adView
 * being created or removed.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.PlatformEventHandler;

/** MainActivity's answers to the game's platform events: vibrate, toast, checkvibrator, the ad events. */
public class MainActivityEventsTest extends GameRun {

	@Test
	public void eventsVibrateOnlyWhenEnabledToastAndShowOrRemoveTheBanner() throws Exception {
		start();
		// Waiting until adView exists means the later ad events act on a banner that has been set
		// up.
		until(() -> field(activity, "adView") != null);
		List<PlatformEventHandler> handlers = field(field(activity, "gameHost"), "eventHandlers");
		PlatformEventHandler events = handlers.get(0);

		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		GameSettings.getInstance().setVibrate(false);
		// The vibrate setting is read when the event arrives, so turning it off beforehand must
		// leave the vibrator idle.
		events.handleEvent("vibrate", null);
		assertFalse(vibrator.isVibrating());
		GameSettings.getInstance().setVibrate(true);
		events.handleEvent("vibrate", null);
		assertTrue(vibrator.isVibrating());
		// A vibrate event vibrates for 500 ms.
		assertEquals(500, vibrator.getMilliseconds());

		assertEquals(Boolean.TRUE, events.handleEvent("checkvibrator", null));
		vibrator.setHasVibrator(false);
		// The result follows the shadow's hasVibrator, so TRUE turns to FALSE once it is set to
		// false.
		assertEquals(Boolean.FALSE, events.handleEvent("checkvibrator", null));

		events.handleEvent("toast", "Activated");
		// The toast is checked only after run(50), so it need not appear inside handleEvent.
		run(50);
		assertEquals("Activated", ShadowToast.getTextOfLatestToast());

		// Portrait: the banner follows the game-ads flag (advgameads' second flag).
		RelativeLayout layout = field(activity, "adLayout");
		events.handleEvent("adsoff", false);
		run(50);
		assertNull(field(activity, "adView"));
		// After adsoff, adView is null and the layout keeps one child.
		assertEquals(1, layout.getChildCount());
		events.handleEvent("advgameads", new boolean[] { false, true });
		run(50);
		assertNotNull(field(activity, "adView"));
		assertSame(layout, ((android.view.View) field(activity, "adView")).getParent());
		// With the game-ads flag false, the banner is removed and one child is left.
		events.handleEvent("advgameads", new boolean[] { true, false });
		run(50);
		assertEquals(1, layout.getChildCount());
		events.handleEvent("menuads", true);
		run(50);
		// menuads true brings the layout to two children.
		assertEquals(2, layout.getChildCount());
	}
}
