package app.id;

import app.phone.util.StringUtils;

/**
 * Encodes a {@link UniqueId} as 32 base-32 characters in four dash-separated groups of eight,
 * after permuting its bits, and decodes such text back.
 */
public final class IdCodec {

	/**
	 * Packs the 128-bit uuid and 32-bit sequence into four 40-bit parts, each written as eight
	 * 5-bit characters.
	 */
	public static String encode(UniqueId id) {
		final Uid uuid = id.uuid();
		final int sequnce = id.sequence();

		final long high = uuid.getHigh();
		final long low = uuid.getLow();

		// Part 1 is the top 40 bits of high; part 2 takes high's low 24 bits and low's top 16.
		final long part1 = (high >>> 24) & 0xFF_FFFF_FFFFL;
		final long part2 = ((high << 16) & 0xFFFF_FF0000L) | ((low >>> 48) & 0xFFFFL);
		final long part3 = (low >>> 8) & 0xFF_FFFF_FFFFL;
		// Part 4 holds low's bottom 8 bits above the 32-bit sequence.
		final long part4 = ((low << 32) & 0xFF_00000000L) | (sequnce & 0xFFFF_FFFFL);

		long[] parts = new long[4];
		parts[0] = part1;
		parts[1] = part2;
		parts[2] = part3;
		parts[3] = part4;

		permuteBits(parts, true);

		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append('-');
			}
			long part = parts[i];

			for (int s = 0; s < 8; s++) {
				// Emits the 5-bit groups from most significant down.
				sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt((int)(part >>> (7 - s) * 5) & 0x1F));
			}
		}

		return sb.toString();
	}

	public static UniqueId decode(String encoded) {
		String uppercaseEncoded = StringUtils.toUpperCase(encoded);
		StringBuilder cleanedEncoded = new StringBuilder(32);

		// Characters outside the alphabet, such as dashes, are dropped; only the first 32 valid
		// characters are used.
		for (int i = 0; i < uppercaseEncoded.length(); i++) {
			char ch = uppercaseEncoded.charAt(i);
			if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(ch) >= 0) {
				cleanedEncoded.append(ch);
			}
		}
	
		if (cleanedEncoded.length() < 32) {
			// Returns null rather than throwing for too few characters.
			return null;
		}

		long[] parts = new long[4];
		for (int p = 0, c = 0; p < parts.length; p++) {
			long part = 0;
			for (int s = 0; s < 8; s++) {
				part = (part << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(cleanedEncoded.charAt(c++));
			}
			parts[p] = part;
		}

		permuteBits(parts, false);		

		// Reassembles high and low by reversing the packing done in encode.
		long high = (parts[0] << 24) | parts[1] >>> 16;
		long low = (parts[1] << 48) | (parts[2] << 8) | (parts[3] >>> 32);
		Uid uuid = new Uid(high, low);

		int sequence = (int)(parts[3] & 0xFF_FFFF_FFL);

		return new UniqueId(uuid, sequence);
	}

	/**
	 * Permutes bits in an array of long values. Pairs of cells exchange every sixth bit,
	 * starting at a bit offset that grows by one for each pair.
	 *
	 * @param parts The values to be permutated.
	 * @param reverse {@code true} when encoding, {@code false} when decoding.
	 */
	public static void permuteBits(long[] parts, boolean reverse) {

		// Encode swaps 16-bit fields between parts 0 and 1 and inverts part 1 before the bit
		// swaps; decode undoes these in reverse order.
		if (reverse) {

			final long temp = parts[1] & 0xFFFF;
			parts[1] = (parts[1] & ~0xFFFF) | ((parts[0] & 0xFF_FF00_0000L) >>> 24);
			parts[0] = (parts[0] & ~0xFF_FF00_0000L) | (temp << 24);

			// Invert all bits of the second part
			parts[1] ^= 0xFFFF_FFFF_FFFF_FFFFL;
		}

		int s = 0; // slide count

		for (int a = 0; a < parts.length; a++) {

			for (int b = a + 1; b < parts.length; b++) {

				// Each of the six part pairs starts one bit further in, at offsets 0 to 5.
				for (int i = s; i < 64; i += 6) {
					swapBits(parts, a, b, i, i);
				}
				s++;
			}
		}

		if (!reverse) {
			// Invert the second part back, keeping its lowest 40 bits
			parts[1] = (parts[1] ^ 0xFFFF_FFFF_FFFF_FFFFL) & 0xFF_FFFF_FFFFL;

			final long temp = parts[1] & 0xFFFF;
			parts[1] = (parts[1] & ~0xFFFF) | ((parts[0] & 0xFF_FF00_0000L) >>> 24);
			parts[0] = (temp << 24) | (parts[0] & ~0xFF_FF00_0000L);
		}
	}

	/**
	 * Swaps bits between two array cells.
	 *
	 * @param parts The values.
	 * @param i The first cell.
	 * @param j The second cell.
	 * @param index1 The bit position in the first cell.
	 * @param index2 The bit position in the second cell.
	 */
	public static void swapBits(long[] parts, int i, int j, int index1, int index2) {
		// Original value saved so the second cell receives the first cell's unmodified bit.
		long temp = parts[i];
		parts[i] = (parts[i] & ~(1L << index1)) | (((parts[j] >>> index2) & 1L) << index1);
		parts[j] = (((temp >>> index1) & 1L) << index2) | (parts[j] & ~(1L << index2));
	}
}
