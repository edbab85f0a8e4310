package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in for libGDX's Gdx: the static holders the backend fills before create(). Obfuscated
 * field letters follow libGDX's order app, graphics, audio, input, files, net, gl = a..g; only
 * those the game reads are here.
 */
public class Gdx {
	/** app */
	public static Application a;
	/** graphics */
	public static Graphics b;
	/** input */
	public static Input d;
	/** files */
	public static Files e;
	/** gl */
	public static GL20 g;
}
