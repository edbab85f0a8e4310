package com.badlogic.gdx.utils;

/**
 * Stand-in for libGDX's Array: an ordered, resizable array. The backing array a_4 (items) is
 * longer than size; the slots past size are null.
 */
public class Array<T> {
	/** items */
	public T[] a_4;
	public int size;

	@SuppressWarnings("unchecked")
	public Array() {
		a_4 = (T[]) new Object[16];
	}

	public void add(T value) {
		if (size == a_4.length) resize(Math.max(8, (int) (size * 1.75f)));
		a_4[size++] = value;
	}

	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		return a_4[index];
	}

	public int indexOf(T value, boolean identity) {
		for (int i = 0; i < size; i++) {
			if (identity || value == null ? a_4[i] == value : value.equals(a_4[i])) return i;
		}
		return -1;
	}

	public T removeIndex(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		T value = a_4[index];
		size--;
		System.arraycopy(a_4, index + 1, a_4, index, size - index);
		a_4[size] = null;
		return value;
	}

	public void clear() {
		for (int i = 0; i < size; i++) a_4[i] = null;
		size = 0;
	}

	@SuppressWarnings("unchecked")
	protected void resize(int newSize) {
		T[] newItems = (T[]) new Object[newSize];
		System.arraycopy(a_4, 0, newItems, 0, Math.min(size, newSize));
		a_4 = newItems;
	}
}
