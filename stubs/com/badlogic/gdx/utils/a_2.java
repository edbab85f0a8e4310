package com.badlogic.gdx.utils;

/**
 * Stand-in for libGDX's Array under its obfuscated name (returned by Group.A()): b is size, a(int)
 * is get. Separate from Array, whose size field keeps its real name.
 */
public class a_2<T> {
	/** items */
	public T[] items;
	/** size */
	public int b;

	@SuppressWarnings("unchecked")
	public a_2() {
		items = (T[]) new Object[16];
	}

	/** get */
	public T a(int index) {
		if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
		return items[index];
	}

	public void add(T value) {
		if (b == items.length) resize(Math.max(8, (int) (b * 1.75f)));
		items[b++] = value;
	}

	public T removeIndex(int index) {
		if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
		T value = items[index];
		b--;
		System.arraycopy(items, index + 1, items, index, b - index);
		items[b] = null;
		return value;
	}

	public void clear() {
		for (int i = 0; i < b; i++) items[i] = null;
		b = 0;
	}

	@SuppressWarnings("unchecked")
	private void resize(int newSize) {
		T[] newItems = (T[]) new Object[newSize];
		System.arraycopy(items, 0, newItems, 0, Math.min(b, newSize));
		items = newItems;
	}
}
