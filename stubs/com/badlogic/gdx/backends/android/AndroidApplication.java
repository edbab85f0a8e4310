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
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.c.FilesImpl;
import com.badlogic.gdx.graphics.ScreenGL;
import com.badlogic.gdx.graphics.ScreenImage;
import com.badlogic.gdx.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX's Android backend: an Activity that hosts an ApplicationListener without
 * GL. initializeForView sets the Gdx statics and returns a View that passes touches and keys to
 * the input processor; the listener is created and sized when the view first has a size, then
 * rendered about 60 times a second on the main looper into the screen image (ScreenImage).
 * onPause, onResume and onDestroy pause, resume and dispose it, once each.
 */
public class AndroidApplication extends Activity implements Application, Graphics, Input {
	private static final long FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> runnables = new ArrayList<Runnable>();
	private ApplicationListener listener;
	private GameView view;
	private j processor;
	private int width, height;
	private long lastFrame;
	private float deltaTime;
	private boolean created, paused, disposed, looping, exiting, catchBack;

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
		Gdx.a = this;
		Gdx.b = this;
		Gdx.d = this;
		Gdx.e = new FilesImpl(getFilesDir());
		Gdx.g = new ScreenGL();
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
			ScreenImage.resize(w, h);
			listener.a();
			listener.resize(w, h);
			lastFrame = now;
		} else if (w != width || h != height) {
			width = w;
			height = h;
			ScreenImage.resize(w, h);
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
		listener.b();
		if (exiting) finish();
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (created && !paused && !disposed) listener.c();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (created && paused && !disposed) {
			lastFrame = SystemClock.uptimeMillis();
			listener.d();
		}
		paused = false;
		if (view != null) loop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (created && !disposed) listener.e();
		disposed = true;
		handler.removeCallbacks(frame);
	}

	// Application

	@Override public void d() {
		exiting = true;
	}

	@Override public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	// Graphics

	@Override public int b() {
		return width;
	}

	@Override public int c() {
		return height;
	}

	@Override public float f() {
		return deltaTime;
	}

	// Input

	@Override public void a(boolean catchBack) {
		this.catchBack = catchBack;
	}

	@Override public void a(j processor) {
		this.processor = processor;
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
			j p = processor;
			if (p == null) return true;
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				p.a((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				p.b((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					p.a((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
				break;
			}
			return true;
		}

		@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
			j p = processor;
			if (p != null) {
				p.a(keyCode);
				int c = event.getUnicodeChar();
				if (keyCode == KeyEvent.KEYCODE_DEL) c = 8;
				if (c != 0) p.a((char) c);
			}
			return keyCode != KeyEvent.KEYCODE_BACK || catchBack || super.onKeyDown(keyCode, event);
		}

		@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
			j p = processor;
			if (p != null) p.b(keyCode);
			return keyCode != KeyEvent.KEYCODE_BACK || catchBack || super.onKeyUp(keyCode, event);
		}
	}
}
