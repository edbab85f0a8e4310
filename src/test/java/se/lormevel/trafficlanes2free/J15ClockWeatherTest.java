/*
 * Measures how far the level's Weather clock advances over a stretch of run time. It then seeks
 * the clock to noon and to 2 at night and compares the mean brightness of a sampled patch of the
 * screen.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

import com.badlogic.gdx.backends.android.ScreenImage;

import se.ralnora.shadowtree.lanes.model.Weather;

/** J15: the clock runs during a level and the sky darkens the map at night. */
public class J15ClockWeatherTest extends RoundRun {

	@Test
	public void clockRunsAndNightIsDark() throws Exception {
		openLevel(170);
		begin();
		run(300);
		Weather clock = sim().getClock();
		// t0 is taken only after the first run, so the measured span lies wholly inside play.
		long t0 = clock.getTime();
		run(1000);
		// getTime differences are read as minutes, and any value from 7 to 11 passes over
		// run(1000).
		long minutes = clock.getTime() - t0;
		assertTrue("about a minute per 0.1 s: " + minutes, minutes >= 7 && minutes <= 11);

		clock.seekTo(Weather.toTime(12, 0));
		// Running after each seek lets frames be drawn at the new time before ScreenImage is read.
		run(200);
		float day = brightness();
		clock.seekTo(Weather.toTime(2, 0));
		run(200);
		float night = brightness();
		assertTrue("night " + night + " darker than day " + day, night < day * 0.8f);
	}

	/** Mean brightness of a patch of grass away from the roads and the HUD. */
	private static float brightness() {
		BufferedImage img = ScreenImage.get();
		long sum = 0;
		// x 80..232 step 8 gives 20 columns and y 900..1092 step 8 gives 25 rows, which makes 500
		// sampled pixels.
		for (int x = 80; x < 240; x += 8)
			for (int y = 900; y < 1100; y += 8) {
				int p = img.getRGB(x, y);
				// Adds the red, green and blue bytes of the packed ARGB int and drops alpha.
				sum += ((p >> 16) & 255) + ((p >> 8) & 255) + (p & 255);
			}
		// Divides by 500 pixels times 3 channels, which gives a mean channel value from 0 to 255.
		return sum / (20f * 25f * 3f);
	}
}
