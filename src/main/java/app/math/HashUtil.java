package app.math;

public final class HashUtil {
    /** Combines two ints by multiply-xor, then mixes the result. */
    public static int combineHash(int h1, int h2) { return bitMix(h1 * 0x1F1F_1F1F ^ h2); }
    public static int combine(int h1, int h2) { return combineHash(h1, h2); }

    /** Hashes a byte array using the standard 31 multiplier polynomial. */
    public static int hashBytes(byte[] bytes) {
        int h = 1; int i = 0;
        final int n = bytes.length;
        // Handles four bytes per pass. The result equals the plain h = 31*h + b loop seeded with
        // 1, and int overflow wraps.
        for (; i + 3 < n; i += 4) {
            h = 31 * 31 * 31 * 31 * h + 31 * 31 * 31 * bytes[i] + 31 * 31 * bytes[i + 1] + 31 * bytes[i + 2] + bytes[i + 3];
        }
        // Handles the 0 to 3 bytes left over after the four-byte passes.
        for (; i < n; ++i) h = 31 * h + bytes[i];
        return h;
    }

    /** Bit mixer from Thomas Wang's integer hash. */
    public static int bitMix(int v0) { int v = (v0 ^ 61) ^ (v0 >> 16);
        v = v + (v << 3); v ^= (v >> 4); v *= 0x27D4EB2D; v ^= (v >> 15); return v; }
    /**
     * Folds the high 32 bits into the low 32 bits by XOR.
     */
    public static int hashLong(long key) { return (int) (key ^ (key >>> 32)); }

    /** djb2 single-pass char sequence hash over the low and high byte of each char. */
    public static int hashCharSequence(CharSequence s) {
        int h = 5381;
        for (int i = 0; i < s.length(); ++i) {
            // Each char contributes two steps, low byte first and then high byte, so ASCII text
            // still mixes in a zero high byte.
            final char c = s.charAt(i); h = ((h << 5) + h) + (c & 0xFF); h = ((h << 5) + h) + (c >> 8);
        }
        return h;
    }
}
