package com.badlogic.gdx;

/**
 * Stand-in for libGDX's ApplicationListener: a() create, b() render, c() pause, d() resume,
 * e() dispose; resize keeps its name.
 */
public interface ApplicationListener {
	void a();

	void resize(int width, int height);

	void b();

	void c();

	void d();

	void e();
}
