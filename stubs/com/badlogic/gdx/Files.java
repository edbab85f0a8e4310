package com.badlogic.gdx;

import com.badlogic.gdx.c.a;

/**
 * Stand-in for libGDX's Files (the type of Gdx.e). com.badlogic.gdx.c.FilesImpl implements it.
 */
public interface Files {
	/** internal: a read-only file of the game's assets (the class path). */
	a b(String path);

	/** external: a writable file in the app's files folder. */
	a c(String path);
}
