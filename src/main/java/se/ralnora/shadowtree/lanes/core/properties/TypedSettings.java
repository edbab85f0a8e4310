/*
 * Keeps settings as text in the map itself and parses them on each read, falling back to the
 * caller's default when a key is absent or its text will not parse.
 */
package se.ralnora.shadowtree.lanes.core.properties;

import java.util.HashMap;

/**
 * Map of string values with typed getters that fall back to a default value.
 * 
 */
public class TypedSettings extends HashMap<String, String> {
	
	private static final long serialVersionUID = 1663307822112879914L;
	
	/**
	 * Returns the stored text, else the default turned into text; it is null only when both are
	 * null, and getString passes that null on.
	 */
	private String lookup(Object key, Object defaultValue) {
		String value = super.get(key);
		if (value == null) {
			if (defaultValue == null) return null;
			else value = String.valueOf(defaultValue);
		}
		return value;
	}
	
	private String requireString(Object key) {
		String value = super.get(key);
		if (value == null) throw new NullPointerException("No value with that key exist!");
		return value;
	}
	
	public float getFloat(Object key, float defaultValue) {
		try {
			return Float.parseFloat(lookup(key, defaultValue));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public int getInt(Object key) {
		return Integer.parseInt(requireString(key));
	}

	/**
	 * A stored "1.5" fails parseInt, so it yields the default just as a missing key does.
	 */
	public int getInt(Object key, int defaultValue) {
		try {
			return Integer.parseInt(lookup(key, defaultValue));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public String getString(Object key, String defaultValue) {
		return lookup(key, defaultValue);
	}

	/**
	 * parseBoolean never throws, so a stored "yes" gives false even when the default is true.
	 */
	public boolean getBoolean(Object key, boolean defaultValue) {
		try {
			return Boolean.parseBoolean(lookup(key, defaultValue));
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
