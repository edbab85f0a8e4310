/*
 * Sets a Weather to a given time, season and pause state and checks three things. A paused clock
 * does not move under update. Day-end events fire once as the clock crosses 24:00 and wraps to 0.
 * getSkyColor gives the season's keyframe colours or a blend between them. The BeforeClass step
 * turns off GameSettings' private fade flag by reflection, so no cloud textures are needed.
 */
package se.ralnora.shadowtree.lanes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameSettings;

/** The day clock and the season keyframes that the sky colour and the night lights rest on. */
public class WeatherClockTest {

	@BeforeClass
	public static void noClouds() throws Exception {
		// clouds need the game's textures; the clock and sky do not
		Field f = GameSettings.class.getDeclaredField("fade");
		f.setAccessible(true);
		f.set(GameSettings.getInstance(), false);
	}

	private static Weather at(int h, int m, boolean paused, Weather.Season season) {
		Weather w = new Weather(0);
		w.setTime(h, m, paused, Weather.WeatherType.CLEAR, season);
		return w;
	}

	@Test
	public void pausedClockStandsAndTheDayWraps() {
		Weather paused = at(12, 0, true, Weather.Season.SUMMER);
		// 90 updates of 0.11 s, about 9.9 s, leave the paused clock at noon.
		for (int i = 0; i < 90; i++) paused.update(0.11f);
		assertEquals(Weather.toTime(12, 0), paused.getTime());

		final int[] fired = { 0 };
		Weather night = at(23, 58, false, Weather.Season.SUMMER);
		night.addEvent(new Weather.ScheduledEvent() {
			@Override
			public void fire() {
				fired[0]++;
			}
		}, 24, 0);
		// advance counts in minutes: 23:58 plus one is 23:59, one more is 24:00, and a further
		// 1439 reach 23:59 again.
		night.advance(1);
		assertEquals(0, fired[0]);
		night.advance(1);
		assertEquals("the end-of-day event fires at 24:00", 1, fired[0]);
		assertEquals("and the clock starts the next day", 0, night.getTime());
		night.advance(1439);
		assertEquals("once a day", 1, fired[0]);
		night.advance(1);
		assertEquals(2, fired[0]);
	}

	@Test
	public void skyColourFollowsSeasonAndHour() {
		assertSky(1f, 1f, 1f, at(12, 0, true, Weather.Season.SUMMER).getSkyColor());
		assertSky(0.16f, 0.40f, 0.60f, at(2, 0, true, Weather.Season.SUMMER).getSkyColor());
		// summer dawn is done by 7:30, winter's is halfway at 7 and done by 9
		assertSky(1f, 1f, 1f, at(7, 30, true, Weather.Season.SUMMER).getSkyColor());
		// These values are the midpoint of the night colour (0.16, 0.40, 0.60) and white.
		assertSky(0.58f, 0.70f, 0.80f, at(7, 0, true, Weather.Season.WINTER).getSkyColor());
		assertSky(1f, 1f, 1f, at(9, 0, true, Weather.Season.WINTER).getSkyColor());
		// halfway from the sunset colour (20:00) to night (23:00)
		assertSky(0.58f, 0.65f, 0.665f, at(21, 30, true, Weather.Season.SUMMER).getSkyColor());

		// the sky follows the running clock from one keyframe to the next
		Weather w = at(5, 0, false, Weather.Season.SUMMER);
		Color dawn = w.getSkyColor();
		assertTrue(dawn.r > 0.16f && dawn.r < 1f);
		for (int i = 0; i < 120; i++) {
			w.update(0.11f);
			w.getSkyColor();
		}
		assertSky(1f, 1f, 1f, w.getSkyColor());
	}

	private static void assertSky(float r, float g, float b, Color c) {
		assertEquals(r, c.r, 0.01f);
		assertEquals(g, c.g, 0.01f);
		assertEquals(b, c.b, 0.01f);
	}
}
