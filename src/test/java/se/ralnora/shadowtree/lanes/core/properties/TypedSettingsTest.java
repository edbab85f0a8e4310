package se.ralnora.shadowtree.lanes.core.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TypedSettingsTest {

	@Test
	public void missingOrBadValuesFallBackToTheDefault() {
		TypedSettings s = new TypedSettings();
		s.put("n", "x");
		s.put("b", "TRUE");
		s.put("f", "2.5");
		assertEquals(7, s.getInt("missing", 7));
		assertEquals(3, s.getInt("n", 3));
		assertEquals(2.5f, s.getFloat("f", 0f), 0f);
		assertEquals(1.5f, s.getFloat("n", 1.5f), 0f);
		assertTrue(s.getBoolean("b", false));
		assertFalse(s.getBoolean("n", true));
		assertNull(s.getString("missing", null));
	}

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
