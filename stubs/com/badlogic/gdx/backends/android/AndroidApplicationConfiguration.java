package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration, with the fields the game sets. The
 * stand-in backend has no sensors or audio device, so it only keeps them.
 */
public class AndroidApplicationConfiguration {
	public int numSamples = 0;
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
	public int maxSimultaneousSounds = 16;
}
