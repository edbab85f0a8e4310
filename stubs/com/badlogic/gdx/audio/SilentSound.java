package com.badlogic.gdx.audio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a libGDX backend's Sound: plays nothing, but keeps the state of its playbacks
 * (volume and looping per id) until they are stopped. A playback that does not loop ends at once.
 */
public class SilentSound implements Sound {
	private final Map<Long, Float> loops = new LinkedHashMap<Long, Float>();
	private long nextId;
	private boolean disposed;

	@Override
	public synchronized long a(float volume) {
		if (disposed) return -1;
		return nextId++;
	}

	@Override
	public synchronized long b(float volume) {
		if (disposed) return -1;
		long id = nextId++;
		loops.put(id, volume);
		return id;
	}

	@Override
	public synchronized void a() {
		loops.clear();
	}

	@Override
	public synchronized void a(long soundId, float volume) {
		if (loops.containsKey(soundId)) loops.put(soundId, volume);
	}

	@Override
	public synchronized void c() {
		loops.clear();
		disposed = true;
	}

}
