package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the Android backend's Music: plays nothing, but keeps its state and position. Every
 * track is taken to last LENGTH seconds; a track that does not loop reaches its end after that much
 * wall-clock time of playing, then it stops and its listener is called on the render thread
 * (through Gdx.app.postRunnable, as libGDX's Android backend does; directly when no application
 * runs). A looping track plays on.
 */
public class SilentMusic implements Music {
	/** The nominal length of every track, in seconds. */
	public static final float LENGTH = 120;

	private static Timer timer;

	private boolean playing, looping, disposed;
	/** Seconds played before the current run started. */
	private float position;
	private float volume = 1;
	/** When the current run started (System.nanoTime), while playing. */
	private long startedAt;
	private TimerTask end;
	private OnCompletionListener listener;

	@Override
	public synchronized void play() {
		if (disposed || playing) return;
		playing = true;
		startedAt = System.nanoTime();
		schedule();
	}

	@Override
	public synchronized void pause() {
		if (!playing) return;
		position = getPosition();
		playing = false;
		cancel();
	}

	@Override
	public synchronized void stop() {
		playing = false;
		position = 0;
		cancel();
	}

	@Override
	public synchronized void setLooping(boolean isLooping) {
		if (playing) {
			position = getPosition();
			startedAt = System.nanoTime();
		}
		looping = isLooping;
		cancel();
		if (playing) schedule();
	}

	@Override
	public synchronized void setOnCompletionListener(OnCompletionListener listener) {
		this.listener = listener;
	}

	@Override
	public synchronized void dispose() {
		stop();
		disposed = true;
	}

	@Override public synchronized boolean isPlaying() { return playing; }
	@Override public synchronized boolean isLooping() { return looping; }
	@Override public synchronized void setVolume(float volume) { this.volume = volume; }
	@Override public synchronized float getVolume() { return volume; }
	/**
	 * The pan is dropped and only the volume kept, while libGDX's Android Music applies both.
	 */
	@Override public synchronized void setPan(float pan, float volume) { this.volume = volume; }

	@Override
	public synchronized void setPosition(float position) {
		this.position = position;
		startedAt = System.nanoTime();
		cancel();
		if (playing) schedule();
	}

	/** The position in the track, in seconds. */
	@Override
	public synchronized float getPosition() {
		if (!playing) return position;
		float played = position + (System.nanoTime() - startedAt) / 1e9f;
		return looping ? played % LENGTH : Math.min(played, LENGTH);
	}

	private void schedule() {
		if (looping) return;
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				final TimerTask self = this;
				if (Gdx.app != null) Gdx.app.postRunnable(() -> complete(self));
				else complete(self);
			}
		};
		end = task;
		long delay = (long) Math.max(0, (LENGTH - position) * 1000);
		timer().schedule(task, delay);
	}

	private void complete(TimerTask task) {
		OnCompletionListener toCall;
		synchronized (this) {
			// A pause, stop or setLooping since the task was scheduled replaced or dropped it.
			if (end != task || !playing) return;
			end = null;
			playing = false;
			position = 0;
			toCall = listener;
		}
		if (toCall != null) toCall.onCompletion(this);
	}

	private void cancel() {
		if (end != null) {
			end.cancel();
			end = null;
		}
	}

	private static synchronized Timer timer() {
		if (timer == null) timer = new Timer("SilentMusic", true);
		return timer;
	}
}
