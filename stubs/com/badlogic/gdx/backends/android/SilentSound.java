package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Sound;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Android backend's Sound: plays nothing, but keeps the state of its playbacks
 * (volume and looping per id) until they are stopped. A playback that does not loop ends at once.
 */
public class SilentSound implements Sound {
	private final Map<Long, Float> loops = new LinkedHashMap<Long, Float>();
	private long nextId;
	private boolean disposed;

	@Override
	public synchronized long play(float volume) {
		if (disposed) return -1;
		return nextId++;
	}

	@Override
	public synchronized long loop(float volume) {
		if (disposed) return -1;
		long id = nextId++;
		loops.put(id, volume);
		return id;
	}

	@Override
	public synchronized void stop() {
		loops.clear();
	}

	@Override
	public synchronized void setVolume(long soundId, float volume) {
		if (loops.containsKey(soundId)) loops.put(soundId, volume);
	}

	@Override
	public synchronized void dispose() {
		loops.clear();
		disposed = true;
	}

	@Override public long play() { return play(1); }
	/**
	 * Pitch and pan are ignored here, while libGDX's Android backend passes them to SoundPool.
	 */
	@Override public long play(float volume, float pitch, float pan) { return play(volume); }
	@Override public long loop() { return loop(1); }
	@Override public long loop(float volume, float pitch, float pan) { return loop(volume); }
	/**
	 * Pause and resume do nothing here, unlike libGDX, which pauses and resumes playing streams.
	 */
	@Override public void pause() { }
	@Override public void resume() { }
	@Override public synchronized void stop(long soundId) { loops.remove(soundId); }
	@Override public void pause(long soundId) { }
	@Override public void resume(long soundId) { }
	@Override public void setLooping(long soundId, boolean looping) { }
	@Override public void setPitch(long soundId, float pitch) { }
	@Override public void setPan(long soundId, float pan, float volume) { setVolume(soundId, volume); }

}
