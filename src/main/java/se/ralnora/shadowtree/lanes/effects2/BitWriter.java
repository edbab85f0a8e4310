package se.ralnora.shadowtree.lanes.effects2;

/**
 * Collects bits as '0'/'1' characters and packs them into bytes behind a 16-bit length header.
 */
public class BitWriter {

	private StringBuilder bits;
	/**
	 * Padding source, at least as long as the 16-bit length header.
	 */
	private final String zeros;
	private final int maxBitsPerWrite;
	
	public BitWriter() {
		this(32);
	}
	
	public BitWriter(int maxBitsPerWrite) {
		if (maxBitsPerWrite <= 0) {
			throw new IllegalArgumentException("maxBitsPerWrite must be positive");
		}
		this.maxBitsPerWrite = maxBitsPerWrite;
		bits = new StringBuilder();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Math.max(maxBitsPerWrite, 16); i++) {
			sb.append("0");
		}
		zeros = sb.toString();
	}
	
	// Left-pads the binary representation with zeros and keeps the lowest requiredBits bits
	private String toBinary(int i, int requiredBits) {
		// For example, 5 with requiredBits 6 gives "000101", and 5 with requiredBits 2 keeps only
		// "01".
		String res = Integer.toString(i, 2);
		if (res.length() < requiredBits) {
			res = zeros.substring(0, requiredBits - res.length()) + res;
		}
		return res.substring(res.length() - requiredBits, res.length());
	}
	
	// value: Value to be written, will be padded if the binary representation is < bits
	// bits: The number of bits allocated for this value
	public void write(int value, int bits) {
		if (bits > maxBitsPerWrite) {
			throw new IllegalArgumentException("bits cannot be bigger than maxBitsPerWrite, was " + bits + " but max is " + maxBitsPerWrite);
		}
		this.bits.append(toBinary(value, bits));
	}
	
	// Convenience method for writing 1 bit booleans
	public void writeBit(boolean bit) {
		this.bits.append(bit ? "1" : "0");
	}
	
	// bitsPerByte: Specifies the "byte size," should be less than or equal to 8
	public byte[] toBytes(int bitsPerByte) {
		if (bitsPerByte <= 0 || bitsPerByte > 8) {
			throw new IllegalArgumentException("invalid bitsPerByte");
		}
		StringBuilder sb = new StringBuilder(bits.length());
		// The header holds the data bit count in 16 bits, so counts of 65536 or more keep only
		// their low 16 bits.
		sb.append(toBinary(bits.length(), 16)); //Always write the size
		sb.append(bits.toString());
		String entireString = sb.toString();
		// For example, 16 header bits plus 5 data bits make 21 bits, which at 8 per byte gives 3
		// bytes.
		int byteArraySize = (int) Math.ceil((double) entireString.length() / (double) bitsPerByte);
		byte[] output = new byte[byteArraySize];
		int index = 0;
		int position = 0;
		String nextSubstring;
		// Actually write the bytes
		while (position < entireString.length()) {
			if (position + bitsPerByte > entireString.length()) {
				// Potentially pad if the last byte doesn't perfectly fit the bits per byte
				nextSubstring = entireString.substring(position, entireString.length());
				// Zeros go on the right, so the leftover bits sit in the high end of the last
				// byte.
				nextSubstring = nextSubstring + zeros.substring(0, position + bitsPerByte - entireString.length());
			} else {
				nextSubstring = entireString.substring(position, position + bitsPerByte);
			}
			// Parsed as an unsigned base-2 number, so 8-bit chunks of 128..255 are stored as
			// negative bytes.
			output[index++] = (byte) Integer.parseInt(nextSubstring, 2); // always base 2 for the binary representation
			position += bitsPerByte;
		}
		return output;
	}
	
	// Returns the bytes written as a concatenation of their values in the given radix
	public String toRadixString(int bitsPerByte, int radix) {
		byte[] raw = toBytes(bitsPerByte);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < raw.length; i++) {
			// Values are joined with no separator or fixed width, so the digit count per byte
			// varies.
			out.append(Integer.toString(raw[i] & 0xFF, radix));
		}
		return out.toString();
	}
	
}
