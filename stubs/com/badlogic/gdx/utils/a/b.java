package com.badlogic.gdx.utils.a;

import java.util.concurrent.Future;

/** Stand-in for libGDX's AsyncResult: the pending result of a task given to the executor. */
public class b<T> {
	private final Future<T> future;

	b(Future<T> future) {
		this.future = future;
	}

	/** isDone: true once the task has finished (also when it threw). */
	public boolean a() {
		return future.isDone();
	}
}
