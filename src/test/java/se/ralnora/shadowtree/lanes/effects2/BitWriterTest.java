/*
 * Writes values of a given bit width into a BitWriter and compares the hex text of the result.
 */
package se.ralnora.shadowtree.lanes.effects2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Bits packed behind their 16-bit count, read back as the values of the bytes (here in hex). */
public class BitWriterTest {

	@Test
	public void packsFullBytesAndTheCountOfAShortWriter() {
		BitWriter full = new BitWriter();
		full.write(255, 8);
		assertEquals("count 8, then 255", "08ff", full.toRadixString(8, 16));

		BitWriter narrow = new BitWriter(8);
		narrow.write(5, 3);
		// The three bits 101 fill the top of a byte, 1010 0000, which is a0.
		assertEquals("count 3, then 101 padded with zeros", "03a0", narrow.toRadixString(8, 16));
	}
}
