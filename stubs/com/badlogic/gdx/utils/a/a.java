package com.badlogic.gdx.utils.a;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for libGDX's AsyncExecutor: runs tasks on a pool of daemon threads, at most
 * maxConcurrent at a time.
 */
public class a {
	private final ExecutorService executor;

	public a(int maxConcurrent) {
		executor = Executors.newFixedThreadPool(maxConcurrent, runnable -> {
			Thread thread = new Thread(runnable, "AsyncExecutor-Thread");
			thread.setDaemon(true);
			return thread;
		});
	}

	/** submit: runs task.d() on a worker thread. */
	public <T> b<T> a(final c<T> task) {
		if (executor.isShutdown()) throw new IllegalStateException("Cannot run tasks on an executor that has been shutdown (disposed)");
		return new b<T>(executor.submit(new Callable<T>() {
			@Override
			public T call() throws Exception {
				return task.d();
			}
		}));
	}

	/** dispose: waits for the running tasks, then stops the threads. */
	public void c() {
		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
		} catch (InterruptedException ex) {
			throw new RuntimeException("Couldn't shutdown loading thread", ex);
		}
	}
}
