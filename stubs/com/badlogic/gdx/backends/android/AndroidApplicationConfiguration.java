package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration. Fields in libGDX's order under the letters
 * the game sets: g numSamples, h useAccelerometer, j useCompass, q maxSimultaneousSounds. The
 * stand-in backend has no GL surface, sensors or audio, so it only keeps them.
 */
public class AndroidApplicationConfiguration {
	/** numSamples */
	public int g = 0;
	/** useAccelerometer */
	public boolean h = true;
	/** useCompass */
	public boolean j = true;
	/** maxSimultaneousSounds */
	public int q = 16;
}
