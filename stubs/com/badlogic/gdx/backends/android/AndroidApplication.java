/*
 * Runs the listener's frames on the main looper. Each frame first runs the runnables posted
 * through postRunnable, then renders. The loop stops while paused or after destroy until onResume
 * starts it again.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.Clipboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX's Android backend: an Activity that hosts an ApplicationListener.
 * initializeForView sets the Gdx statics and returns a View that passes touches and keys to the
 * input processor; the listener is created and sized when the view first has a size, on a GL
 * surface of that size (ScreenGL), then rendered about 60 times a second on the main looper.
 * onPause, onResume and onDestroy pause, resume and dispose it, once each. Audio is silent
 * (SilentAudio); there are no sensors, network, preferences or clipboard.
 */
public class AndroidApplication extends Activity implements Application {
	private static final long FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> runnables = new ArrayList<Runnable>();
	private ApplicationListener listener;
	private GameView view;
	private int width, height;
	private long lastFrame;
	private float deltaTime;
	private int logLevel = LOG_INFO;
	private ApplicationLogger logger;
	private boolean created, paused, disposed, looping, exiting;

	private final Graphics graphics = new MockGraphics() {
		@Override public int getWidth() { return width; }
		@Override public int getHeight() { return height; }
		@Override public int getBackBufferWidth() { return width; }
		@Override public int getBackBufferHeight() { return height; }
		@Override public float getDeltaTime() { return deltaTime; }
		@Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
	};

	private final Input input = new MockInput() {
		private InputProcessor processor;
		private boolean catchBack;
		@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		@Override public InputProcessor getInputProcessor() { return processor; }
		@Override public void setCatchBackKey(boolean catchBack) { this.catchBack = catchBack; }
		@Override public boolean isCatchBackKey() { return catchBack; }
	};

	private final Audio audio = new SilentAudio();

	private Files files;

	private final Runnable frame = new Runnable() {
		@Override public void run() {
			looping = false;
			if (disposed || paused) return;
			render();
			looping = true;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		view = new GameView(this);
		files = new AndroidFiles(getFilesDir());
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.audio = audio;
		loop();
		return view;
	}

	private void loop() {
		if (!looping && !disposed) {
			looping = true;
			handler.post(frame);
		}
	}

	/** One frame: create and size the listener once the view has a size, then render it. */
	private void render() {
		int w = view.getWidth(), h = view.getHeight();
		if (w <= 0 || h <= 0) return;
		long now = SystemClock.uptimeMillis();
		if (!created) {
			created = true;
			width = w;
			height = h;
			Gdx.gl = Gdx.gl20 = ScreenGL.open(w, h);
			listener.create();
			listener.resize(w, h);
			lastFrame = now;
		} else if (w != width || h != height) {
			width = w;
			height = h;
			ScreenGL.resize(w, h);
			listener.resize(w, h);
		}
		deltaTime = (now - lastFrame) / 1000f;
		lastFrame = now;
		List<Runnable> posted;
		synchronized (runnables) {
			posted = new ArrayList<Runnable>(runnables);
			runnables.clear();
		}
		for (Runnable r : posted) r.run();
		listener.render();
		if (exiting) finish();
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (created && !paused && !disposed) listener.pause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (created && paused && !disposed) {
			lastFrame = SystemClock.uptimeMillis();
			listener.resume();
		}
		paused = false;
		if (view != null) loop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (created && !disposed) listener.dispose();
		disposed = true;
		handler.removeCallbacks(frame);
	}

	// Application

	@Override public ApplicationListener getApplicationListener() { return listener; }
	@Override public Graphics getGraphics() { return graphics; }
	@Override public Audio getAudio() { return audio; }
	@Override public Input getInput() { return input; }
	@Override public Files getFiles() { return files; }
	/**
	 * getNet and getClipboard give null here; libGDX returns working Android implementations.
	 */
	@Override public Net getNet() { return null; }
	@Override public ApplicationType getType() { return ApplicationType.Android; }
	@Override public int getVersion() { return android.os.Build.VERSION.SDK_INT; }
	@Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
	/**
	 * Always 0 here; libGDX reports the native heap in use.
	 */
	@Override public long getNativeHeap() { return 0; }
	/**
	 * Throws here, where libGDX returns Android-backed preferences.
	 */
	@Override public Preferences getPreferences(String name) { throw new UnsupportedOperationException(); }
	@Override public Clipboard getClipboard() { return null; }
	/**
	 * Lifecycle listeners are ignored here; libGDX keeps them and calls them on pause, resume and
	 * dispose.
	 */
	@Override public void addLifecycleListener(LifecycleListener listener) { }
	@Override public void removeLifecycleListener(LifecycleListener listener) { }

	@Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) System.out.println(tag + ": " + message); }
	@Override public void log(String tag, String message, Throwable e) { log(tag, message + " " + e); }
	@Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) System.err.println(tag + ": " + message); }
	@Override public void error(String tag, String message, Throwable e) { error(tag, message + " " + e); }
	@Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) System.out.println(tag + ": " + message); }
	@Override public void debug(String tag, String message, Throwable e) { debug(tag, message + " " + e); }
	@Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
	@Override public int getLogLevel() { return logLevel; }
	@Override public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
	@Override public ApplicationLogger getApplicationLogger() { return logger; }

	@Override public void exit() {
		// The activity finishes only after the next rendered frame, so not while paused or before
		// the view has a size; libGDX posts finish straight to the main handler.
		exiting = true;
	}

	@Override public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/** The game's view: passes touches (per pointer) and keys to the input processor. */
	private class GameView extends View {
		GameView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
			requestFocus();
		}

		@Override public boolean onTouchEvent(MotionEvent event) {
			InputProcessor p = input.getInputProcessor();
			if (p == null) return true;
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				p.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				p.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					p.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
				break;
			}
			return true;
		}

		@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
			InputProcessor p = input.getInputProcessor();
			if (p != null) {
				p.keyDown(keyCode);
				int c = event.getUnicodeChar();
				if (keyCode == KeyEvent.KEYCODE_DEL) c = 8;
				if (c != 0) p.keyTyped((char) c);
			}
			return keyCode != KeyEvent.KEYCODE_BACK || input.isCatchBackKey() || super.onKeyDown(keyCode, event);
		}

		@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
			InputProcessor p = input.getInputProcessor();
			if (p != null) p.keyUp(keyCode);
			return keyCode != KeyEvent.KEYCODE_BACK || input.isCatchBackKey() || super.onKeyUp(keyCode, event);
		}
	}
}
