package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the Android backend's GL surface: a hidden GLFW window (on an X display; Xvfb and
 * Mesa's software renderer serve here) whose GL context is made current on the thread that
 * renders, and libGDX's desktop GL20 bindings over it. Its default frame buffer is "the screen"
 * that ScreenImage reads. Like a device's display it outlives the activities: one surface serves
 * every activity of the process, so GL objects kept in static fields stay valid.
 */
public final class ScreenGL {
	private static long window;
	private static GL20 gl;

	private ScreenGL() {
	}

	/**
	 * Opens the surface at the given size and returns its GL20, current on this thread. The first
	 * call also loads libGDX's natives.
	 */
	public static GL20 open(int width, int height) {
		if (window != 0) {
			resize(width, height);
			GLFW.glfwMakeContextCurrent(window);
			return gl;
		}
		GdxNativesLoader.load();
		if (!GLFW.glfwInit())
			throw new IllegalStateException("No X display for GL: run under xvfb-run (DISPLAY=" + System.getenv("DISPLAY") + ")");
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
		window = GLFW.glfwCreateWindow(width, height, "game", 0, 0);
		if (window == 0) throw new IllegalStateException("GLFW could not create a window");
		GLFW.glfwMakeContextCurrent(window);
		GL.createCapabilities();
		try {
			// libGDX's LWJGL 3 bindings are package-private in its desktop backend.
			Constructor<?> bindings = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
			bindings.setAccessible(true);
			gl = (GL20) bindings.newInstance();
			return gl;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Gives the surface a new size. */
	static void resize(int width, int height) {
		if (window != 0) GLFW.glfwSetWindowSize(window, width, height);
	}
}
