package com.badlogic.gdx.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.SilentMusic;
import com.badlogic.gdx.audio.SilentSound;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for libGDX's AssetManager (also named assets.AssetManager; that name is pointed here).
 * load queues an internal file by type (Texture, Sound or Music); update loads one queued asset
 * per call on the calling thread and reports whether the queue is empty; finishLoading loads the
 * rest. Loading a path that is queued or loaded already does nothing.
 */
public class e {
	private final Map<String, Object> assets = new LinkedHashMap<String, Object>();
	private final List<String> queuePaths = new ArrayList<String>();
	private final List<Class<?>> queueTypes = new ArrayList<Class<?>>();

	/** load(fileName, type) */
	public synchronized <T> void b(String fileName, Class<T> type) {
		if (assets.containsKey(fileName) || queuePaths.contains(fileName)) return;
		queuePaths.add(fileName);
		queueTypes.add(type);
	}

	/** update: loads the next queued asset; true once nothing is left to load. */
	public synchronized boolean a() {
		if (!queuePaths.isEmpty()) loadNext();
		return queuePaths.isEmpty();
	}

	/** finishLoading: loads every queued asset. */
	public synchronized void b() {
		while (!queuePaths.isEmpty()) loadNext();
	}

	/** isLoaded(fileName) */
	public synchronized boolean c(String fileName) {
		return assets.containsKey(fileName);
	}

	/** get(fileName, type): throws if the asset is not loaded. */
	public synchronized <T> T a(String fileName, Class<T> type) {
		Object asset = assets.get(fileName);
		if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}

	/** unload(fileName): disposes the asset, or drops it from the queue. */
	public synchronized void b(String fileName) {
		int queued = queuePaths.indexOf(fileName);
		if (queued != -1) {
			queuePaths.remove(queued);
			queueTypes.remove(queued);
			return;
		}
		Object asset = assets.remove(fileName);
		if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
		dispose(asset);
	}

	/** clear: disposes every loaded asset and empties the queue. */
	public synchronized void d() {
		queuePaths.clear();
		queueTypes.clear();
		for (Object asset : assets.values()) dispose(asset);
		assets.clear();
	}

	/** dispose */
	public synchronized void c() {
		d();
	}

	private void loadNext() {
		String fileName = queuePaths.remove(0);
		Class<?> type = queueTypes.remove(0);
		Object asset;
		if (type == Texture.class) {
			asset = new Texture(Gdx.e.b(fileName));
		} else if (type == Sound.class) {
			asset = new SilentSound();
		} else if (type == Music.class) {
			asset = new SilentMusic();
		} else {
			throw new RuntimeException("No loader for type: " + type.getSimpleName());
		}
		assets.put(fileName, asset);
	}

	private static void dispose(Object asset) {
		if (asset instanceof Texture) ((Texture) asset).c();
		else if (asset instanceof Sound) ((Sound) asset).c();
		else if (asset instanceof Music) ((Music) asset).c();
	}
}
