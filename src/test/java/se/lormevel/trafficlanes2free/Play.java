package se.lormevel.trafficlanes2free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.ScreenImage;
import com.example.gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start: runs MainActivity under Robolectric on a 720x1280 portrait screen, with the game
 * server's stand-in up, and follows the script named by -Dplay.script (see README, "Start").
 * Not named *Test, so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-port-mdpi")
public class Play {

	@Test
	public void play() throws Exception {
		GameServer server = new GameServer("ca-app-pub-server/unit1", "ca-app-pub-server/fallback1");
		server.start();
		System.setProperty("lanes.server", server.url());
		try {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity activity = controller.get();
			List<String> lines = Files.readAllLines(Paths.get(System.getProperty("play.script")));
			for (String line : lines) {
				String[] w = line.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#")) continue;
				System.out.println("play: " + line.trim());
				switch (w[0]) {
				case "wait":
					run(Math.round(Float.parseFloat(w[1]) * 1000));
					break;
				case "tap":
					touch(activity, MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
					run(50);
					touch(activity, MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
					run(50);
					break;
				case "drag":
					touch(activity, MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
					for (int i = 1; i <= 10; i++) {
						run(30);
						touch(activity, MotionEvent.ACTION_MOVE, f(w[1]) + (f(w[3]) - f(w[1])) * i / 10,
								f(w[2]) + (f(w[4]) - f(w[2])) * i / 10);
					}
					touch(activity, MotionEvent.ACTION_UP, f(w[3]), f(w[4]));
					run(50);
					break;
				case "key":
					int code = w[1].equals("BACK") ? KeyEvent.KEYCODE_BACK : Integer.parseInt(w[1]);
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
					run(50);
					break;
				case "shot":
					ScreenImage.writePng(new File(w[1]));
					break;
				default:
					throw new IllegalArgumentException("Unknown script line: " + line);
				}
			}
			controller.pause().stop().destroy();
			run(100);
			for (GameServer.Call call : server.calls()) System.out.println("server recorded: " + call);
		} finally {
			server.stop();
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void touch(MainActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		View root = activity.getWindow().getDecorView();
		root.dispatchTouchEvent(event);
		event.recycle();
	}
}
