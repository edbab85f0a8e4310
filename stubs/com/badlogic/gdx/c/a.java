package com.badlogic.gdx.c;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for libGDX's FileHandle. An internal handle (no file) reads a class path resource
 * through the context class loader; the game's assets are on the class path. An external handle
 * is a plain file in the app's files folder (see FilesImpl).
 */
public class a {
	private final String path;
	private final File file;

	/**
	 * @param path the path as the game gave it
	 * @param file the plain file, or null for an internal (class path) file
	 */
	public a(String path, File file) {
		this.path = path.replace('\\', '/');
		this.file = file;
	}

	/** path: the path as the game gave it. */
	public String path() {
		return path;
	}

	/** exists */
	public boolean d() {
		if (file != null) return file.exists();
		return classLoader().getResource(resourceName()) != null;
	}

	/** read: a new stream over the file's bytes; the caller closes it. */
	public InputStream read() {
		try {
			if (file != null) return new FileInputStream(file);
		} catch (IOException ex) {
			throw new RuntimeException("Error reading file: " + this, ex);
		}
		InputStream in = classLoader().getResourceAsStream(resourceName());
		if (in == null) throw new RuntimeException("File not found: " + this + " (Internal)");
		return in;
	}

	/** readBytes: the whole file. */
	public byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException ex) {
			throw new RuntimeException("Error reading file: " + this, ex);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** readString: the whole file as UTF-8 text. */
	public String n() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	/** reader(bufferSize) */
	public BufferedReader b(int bufferSize) {
		return new BufferedReader(new InputStreamReader(read(), StandardCharsets.UTF_8), bufferSize);
	}

	/** writeString(string, append): creates the folders on the way; internal files are read-only. */
	public void a(String string, boolean append) {
		if (file == null) throw new RuntimeException("Cannot write to an internal file: " + this);
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) parent.mkdirs();
		try (OutputStream out = new FileOutputStream(file, append)) {
			out.write(string.getBytes(StandardCharsets.UTF_8));
		} catch (IOException ex) {
			throw new RuntimeException("Error writing file: " + this, ex);
		}
	}

	private String resourceName() {
		return path.startsWith("/") ? path.substring(1) : path;
	}

	private static ClassLoader classLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : a.class.getClassLoader();
	}

	@Override
	public String toString() {
		return path;
	}
}
