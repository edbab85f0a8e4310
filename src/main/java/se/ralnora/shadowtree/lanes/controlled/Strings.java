/*
 * Looks up display text in the "strings" resource bundle for the default locale, loaded on first
 * use, and falls back to the key itself when a lookup fails.
 */
package se.ralnora.shadowtree.lanes.controlled;

import java.util.Locale;
import java.util.ResourceBundle;

public class Strings {

    private static ResourceBundle bundle;

    public static String getText(String key) {
        loadBundle();

        try {
            return bundle.getString(key);
        } catch (Exception e) {
            return key;
        }
    }

    private static void loadBundle() {
        if (bundle == null) {
            ClassLoader classLoader = Strings.class.getClassLoader();
            bundle = ResourceBundle.getBundle("strings", Locale.getDefault(), classLoader);
        }
    }

    public static long getLong(String key) {
        // Throws NumberFormatException if the text, or the key returned as fallback, is not a
        // number.
        return Long.parseLong(getText(key));
    }

}
