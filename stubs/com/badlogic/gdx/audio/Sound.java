package com.badlogic.gdx.audio;

/** Stand-in for libGDX's Sound: a short clip that can play several times at once. */
public interface Sound {
	/** play(volume): returns the id of the new playback. */
	long a(float volume);

	/** loop(volume): returns the id of the new looping playback. */
	long b(float volume);

	/** stop: stops every playback of this sound. */
	void a();

	/** setVolume(id, volume) */
	void a(long soundId, float volume);

	/** dispose */
	void c();
}
