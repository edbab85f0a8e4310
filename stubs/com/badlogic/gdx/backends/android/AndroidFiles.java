package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/**
 * Stand-in for libGDX's Android backend Files: internal files come from the class path (libGDX's
 * FileHandle reads an internal file that is not on disk from there), external and local files
 * from the app's files folder. The backend sets that folder (on Android, the app's files
 * directory); until it does, a plain folder under java.io.tmpdir is used.
 */
public class AndroidFiles implements Files {
	private File folder;

	public AndroidFiles() {
	}

	public AndroidFiles(File folder) {
		this.folder = folder;
	}

	/** The folder that holds external files. */
	public File getFolder() {
		if (folder == null) return new File(System.getProperty("java.io.tmpdir"), "gdx-files");
		return folder;
	}

	/** A handle of the given type; libGDX's FileHandle resolves external and local paths in getFolder(). */
	@Override
	public FileHandle getFileHandle(String path, FileType type) {
		return new FileHandle(new File(path), type) { };
	}

	@Override
	public FileHandle classpath(String path) {
		return getFileHandle(path, FileType.Classpath);
	}

	@Override
	public FileHandle internal(String path) {
		return getFileHandle(path, FileType.Internal);
	}

	@Override
	public FileHandle external(String path) {
		return getFileHandle(path, FileType.External);
	}

	@Override
	public FileHandle absolute(String path) {
		return getFileHandle(path, FileType.Absolute);
	}

	@Override
	public FileHandle local(String path) {
		return getFileHandle(path, FileType.Local);
	}

	@Override
	public String getExternalStoragePath() {
		return getFolder().getPath();
	}

	@Override
	public boolean isExternalStorageAvailable() {
		return true;
	}

	@Override
	public String getLocalStoragePath() {
		// Local and external paths are the same folder here, while on Android local storage is the
		// app's internal files directory and external storage a separate location.
		return getFolder().getPath();
	}

	@Override
	public boolean isLocalStorageAvailable() {
		return true;
	}
}
