package com.badlogic.gdx.utils;

/** Stand-in for libGDX's TimeUtils. */
public final class TimeUtils {
	private TimeUtils() {
	}

	/** millis: the current time in milliseconds. */
	public static long b() {
		return System.currentTimeMillis();
	}
}
