package com.badlogic.gdx.utils.a;

/** Stand-in for libGDX's AsyncTask: d() is call(), run on the executor's thread. */
public interface c<T> {
	T d() throws Exception;
}
