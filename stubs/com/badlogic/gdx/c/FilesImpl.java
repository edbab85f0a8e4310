package com.badlogic.gdx.c;

import com.badlogic.gdx.Files;

import java.io.File;

/**
 * Stand-in for a libGDX backend's Files: internal files come from the class path, external files
 * from the app's files folder. The backend sets that folder (on Android, the app's files
 * directory); until it does, a plain folder under java.io.tmpdir is used.
 */
public class FilesImpl implements Files {
	private File folder;

	public FilesImpl() {
	}

	public FilesImpl(File folder) {
		this.folder = folder;
	}

	/** The folder that holds external files. */
	public File getFolder() {
		if (folder == null) return new File(System.getProperty("java.io.tmpdir"), "gdx-files");
		return folder;
	}

	@Override
	public a b(String path) {
		return new a(path, null);
	}

	@Override
	public a c(String path) {
		return new a(path, new File(getFolder(), path));
	}
}
