package com.badlogic.gdx.utils;

/**
 * Stand-in for libGDX's SnapshotArray: an Array whose begin() hands out a copy of the items, so
 * the caller can walk them while the array changes; end() closes that walk.
 */
public class SnapshotArray<T> extends Array<T> {
	@SuppressWarnings("unchecked")
	public T[] begin() {
		T[] snapshot = (T[]) new Object[size];
		System.arraycopy(a_4, 0, snapshot, 0, size);
		return snapshot;
	}

	public void end() {
		// The copy from begin() is simply dropped.
	}
}
