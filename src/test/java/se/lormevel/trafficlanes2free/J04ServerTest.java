/*
 * Follows the game's calls to the GameServer in order. On start, one /anondata.php call carries b
 * equal to 1, the device id, the stored date and a tag starting with the id. MainActivity then
 * builds an AdView with the server's first ad unit inside adLayout. Answering the privacy question
 * yes, and later switching data sending off in Settings, each add one more call. The waits count
 * calls, so any other request at these points would break them.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.gameserver.GameServer;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameSettings;

/**
 * J4: the first start sends the daily data and stores the date, the menu's ad configuration gives
 * MainActivity the server's ad unit, and the privacy answers go to the server.
 */
public class J04ServerTest extends GameRun {

	@Test
	public void dailyDataAdUnitAndPrivacyChoicesReachTheServer() throws Exception {
		start();
		// Waits both for the stored date and for exactly one server call, so the daily send has
		// finished before its query is read.
		until(() -> GameSettings.getInstance().getLastDate() > 0 && server.calls().size() == 1);
		String id = GameSettings.getInstance().getDeviceId();
		GameServer.Call daily = server.calls().get(0);
		assertEquals("/anondata.php", daily.path);
		assertEquals("1", daily.query.get("b"));
		assertEquals(id, daily.query.get("c"));
		assertTrue(daily.query.get("e").startsWith(id + "-"));
		// d must equal the date GameSettings stored, compared as text.
		assertEquals(daily.query.get("d"), String.valueOf(GameSettings.getInstance().getLastDate()));

		until(() -> field(activity, "adView") != null);
		assertEquals("ca-app-pub-server/unit1", field(activity, "adUnitId"));
		AdView banner = field(activity, "adView");
		// The banner's parent must be the adLayout object itself, so it was attached there and
		// nowhere else.
		assertSame(field(activity, "adLayout"), banner.getParent());

		run(300); // the view pans to the privacy question
		tap(208, 693); // privacy: yes
		until(() -> server.calls().size() == 2);
		assertChoice(server.calls(), "firstopt", "1", id);
		assertTrue(GameSettings.getInstance().isSendData());

		run(300);
		tap(229, 639); // Settings
		run(300);
		tap(585, 435); // Send anonymous usage data: off
		until(() -> server.calls().size() == 3);
		assertChoice(server.calls(), "lateropt", "0", id);
		assertFalse(GameSettings.getInstance().isSendData());
	}

	/**
	 * Checks only the newest call: its path, the phase in e, the 1 or 0 answer in b, and the
	 * device id in c.
	 */
	static void assertChoice(List<GameServer.Call> calls, String phase, String b, String id) {
		GameServer.Call last = calls.get(calls.size() - 1);
		assertEquals("/anondata.php", last.path);
		assertEquals(phase, last.query.get("e"));
		assertEquals(b, last.query.get("b"));
		assertEquals(id, last.query.get("c"));
	}
}
