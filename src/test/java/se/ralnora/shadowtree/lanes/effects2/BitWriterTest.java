package se.ralnora.shadowtree.lanes.effects2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The packing behind the result code: fixed-width fields after a 16-bit length, in 5-bit digits. */
public class BitWriterTest {

	@Test
	public void fieldsArePaddedOrCutAndPackedBehindTheLength() {
		BitWriter writer = new BitWriter();
		writer.write(5, 6); // 000101
		writer.write(5, 2); // only the low bits: 01
		writer.writeBit(true);
		// 0000000000001001 000101011 -> 00000 00000 00100 10001 01011
		assertEquals("004hb", writer.toRadixString(5, 32));

		BitWriter three = new BitWriter();
		three.write(5, 3);
		// 19 bits; the last 5-bit byte is padded with a zero on the right: 1101 -> 11010
		assertArrayEquals(new byte[] { 0, 0, 1, 26 }, three.toBytes(5));
	}

	@Test
	public void limitsAreRefused() {
		assertThrows(IllegalArgumentException.class, () -> new BitWriter().write(1, 33));
		assertThrows(IllegalArgumentException.class, () -> new BitWriter(0));
		assertThrows(IllegalArgumentException.class, () -> new BitWriter().toBytes(0));
		assertThrows(IllegalArgumentException.class, () -> new BitWriter().toBytes(9));
	}
}
