/*
 * Drives the app through the GameRun harness with the server either unreachable or answering. It
 * checks which ad unit the activity ends up with, how many calls the server receives, and whether
 * the day's send is recorded in GameSettings.getLastDate. Both tests refuse the privacy prompt
 * with a tap and then read the menu layer.
 */
package se.ralnora.shadowtree.lanes.controlled.rest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import se.lormevel.trafficlanes2free.GameRun;
import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.GameSettings;

/** The server calls' success and failure paths, through the start (GameScreen and the menu). */
public class ServerCallsTest extends GameRun {
	/**
	 * Loopback at port 1, where the test expects no server to answer, so every call fails.
	 */
	private static final String DOWN = "http://127.0.0.1:1";

	@Test
	public void serverDownGivesDefaultUnitAndKeepsTheDailySendForTheNextStart() throws Exception {
		System.setProperty("lanes.server", DOWN);
		restart();
		until(() -> field(activity, "adUnitId") != null);
		assertEquals("ca-app-pub-0000000000000000/0000000000", field(activity, "adUnitId"));
		run(300);
		tap(510, 693); // privacy: no, which the server does not get
		assertEquals(0, menuLayer());
		assertEquals(0, GameSettings.getInstance().getLastDate());
		leave();

		start();
		until(() -> GameSettings.getInstance().getLastDate() > 0);
		assertEquals(1, server.calls().size());
		assertEquals("1", server.calls().get(0).query.get("b"));
		assertEquals("ca-app-pub-server/unit1", field(activity, "adUnitId"));
	}

	@Test
	public void dailyDataOncePerDayNoAnswerAndStoredUnitWhenServerGoesDown() throws Exception {
		start();
		run(300);
		tap(510, 693); // privacy: no
		until(() -> GameSettings.getInstance().getLastDate() > 0 && server.calls().size() == 2);
		leave();

		restart(); // the same day: no daily data
		until(() -> field(activity, "adUnitId") != null);
		run(200);
		assertEquals(2, server.calls().size());
		leave();

		server.stop();
		restart();
		until(() -> field(activity, "adUnitId") != null);
		assertEquals("ca-app-pub-server/fallback1", field(activity, "adUnitId"));
		assertEquals(0, menuLayer());
	}

	private int menuLayer() throws Exception {
		GameScreen game = field(activity, "gameHost");
		// The imported GameScreen is the host class; the renderer's type lives in another package,
		// hence the full name.
		return ((se.ralnora.shadowtree.lanes.stage.GameScreen) field(game, "sceneRenderer")).getMenu().getLayerIndex();
	}
}
