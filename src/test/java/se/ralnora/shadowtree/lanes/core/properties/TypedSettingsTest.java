/*
 * Checks that getInt without a default throws NullPointerException for a missing key and
 * NumberFormatException for text that is not a number.
 */
package se.ralnora.shadowtree.lanes.core.properties;

import org.junit.Test;

public class TypedSettingsTest {

	@Test(expected = NullPointerException.class)
	public void getIntWithoutDefaultThrowsOnAMissingKey() {
		new TypedSettings().getInt("missing");
	}

	@Test(expected = NumberFormatException.class)
	public void getIntWithoutDefaultThrowsOnText() {
		TypedSettings s = new TypedSettings();
		s.put("n", "x");
		s.getInt("n");
	}
}
