/*
 * Runs MainActivity and replays a text script given by the play.script system property, splitting
 * each line on whitespace into a command and its arguments. Blank lines and lines starting with #
 * are skipped, and any other unknown command throws. After the script it calls leave and prints
 * each call recorded by server.
 */
package se.lormevel.trafficlanes2free;

import android.view.KeyEvent;

import com.badlogic.gdx.backends.android.ScreenImage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start: runs MainActivity (through GameRun) and follows the script named by -Dplay.script:
 * `wait SECONDS`, `tap X Y`, `drag X1 Y1 X2 Y2`, `key BACK` (or a key code), `shot FILE.png`,
 * then pauses and destroys the activity and prints what the server stand-in recorded. Not named
 * *Test, so the normal test run skips it (see README, "Start").
 */
public class Play extends GameRun {

	@Test
	public void play() throws Exception {
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play.script")))) {
			// A blank line trims to "" and splits to a single empty word, which the next check
			// skips.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			System.out.println("play: " + line.trim());
			switch (w[0]) {
			case "wait":
				// Seconds are turned into run's argument times 1000 and rounded, so "wait 1.5"
				// gives run(1500).
				run(Math.round(f(w[1]) * 1000));
				break;
			case "tap":
				tap(f(w[1]), f(w[2]));
				break;
			case "drag":
				drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
				break;
			case "key":
				// The literal BACK maps to KEYCODE_BACK. Anything else must parse as an int, or a
				// NumberFormatException is thrown.
				key(w[1].equals("BACK") ? KeyEvent.KEYCODE_BACK : Integer.parseInt(w[1]));
				break;
			case "shot":
				// The PNG is written to the path given, relative to the working directory.
				ScreenImage.writePng(new File(w[1]));
				break;
			default:
				// The whole original line is reported. A known command with too few arguments
				// fails earlier with an ArrayIndexOutOfBoundsException.
				throw new IllegalArgumentException("Unknown script line: " + line);
			}
		}
		leave();
		for (com.example.gameserver.GameServer.Call call : server.calls()) System.out.println("server recorded: " + call);
	}

	/**
	 * Parses every numeric script argument, so coordinates and wait times may have fractions.
	 */
	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
