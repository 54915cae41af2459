/*
 * Static helpers that turn ints and longs into big-endian bytes or fixed-width hex, convert
 * between float and int bits, parse and check hex text, and hash, compare, copy and join byte
 * arrays, plus shared zero-length arrays. No method keeps state. parseHexInt does not validate, so
 * isHexString can check the same range before it is read.
 */
package app.math;

public final class ByteUtil {

    public static float intBitsToFloat(int i4) {
        return Float.intBitsToFloat(i4);
    }

    /**
     * Zero-length arrays have no elements to change, so one shared instance of each can be handed
     * out instead of allocating.
     */
    public static final boolean[] EMPTY_BOOLEANS = new boolean[]{};
    public static final byte[] EMPTY_BYTES = new byte[]{};
    public static final char[] EMPTY_CHARS = new char[]{};
    public static final short[] EMPTY_SHORTS = new short[]{};
    public static final int[] EMPTY_INTS = new int[]{};
    public static final long[] EMPTY_LONGS = new long[]{};
    public static final float[] EMPTY_FLOATS = new float[]{};
    public static final double[] EMPTY_DOUBLES = new double[]{};
    public static final String[] EMPTY_STRINGS = new String[]{};
    /**
     * Alias of the same instance as EMPTY_STRINGS, not a separate array.
     */
    public static final String[] EMPTY_STRING_ARRAY = EMPTY_STRINGS;
    public static final Object[] EMPTY_OBJECTS = new Object[]{};

    /** Big-endian bytes of an int. */
    public static byte[] intToBytes( int i ) {
        final byte[] bytes = new byte[4];
        // Unsigned shift plus mask isolates each byte, most significant first; 0x01020304 gives
        // {1, 2, 3, 4}.
        bytes[0] = (byte) ((i >>> 24) & 0xFF);
        bytes[1] = (byte) ((i >>> 16) & 0xFF);
        bytes[2] = (byte) ((i >>> 8)  & 0xFF);
        bytes[3] = (byte)  (i         & 0xFF);
        return bytes;
    }

    /** Two-digit lowercase hex of a byte. */
    public static String byteToHex(byte b) {
        // The mask removes sign extension and OR 0x100 forces a third digit so substring(1) keeps
        // a leading zero: 0x0A becomes "10a" then "0a", and -1 becomes "1ff" then "ff".
        return Integer.toHexString(b & 0xFF | 0x100).substring(1);
    }

    /** Eight-digit lowercase hex of an int. */
    public static String intToHex(int i) {
        // Same trick widened to 33 bits: 255 becomes "1000000ff", then "000000ff"; negative ints
        // give their unsigned hex.
        return Long.toHexString(i & 0xFFFFFFFFL | 0x100000000L).substring(1);
    }

    /** Big-endian bytes of a long. */
    public static byte[] longToBytes( long l ) {
        final byte[] bytes = new byte[8];
        bytes[0] = (byte) ((l >>> 56) & 0xFF);
        bytes[1] = (byte) ((l >>> 48) & 0xFF);
        bytes[2] = (byte) ((l >>> 40) & 0xFF);
        bytes[3] = (byte) ((l >>> 32) & 0xFF);
        bytes[4] = (byte) ((l >>> 24) & 0xFF);
        bytes[5] = (byte) ((l >>> 16) & 0xFF);
        bytes[6] = (byte) ((l >>> 8)  & 0xFF);
        bytes[7] = (byte)  (l         & 0xFF);
        return bytes;
    }

    /** Rolling polynomial hash over bytes (hash*31+byte); 0 for null. */
    public static int bytesHashCode( byte[] a ) {
        if (a == null) return 0;
        int h = 1; // Arrays.hashCode seeds with 1
        // Bytes are added sign-extended, matching Arrays.hashCode for the same array; an empty
        // array gives 1.
        for (int i = 0; i < a.length; ++i) h = 31 * h + (int) a[i];
        return h;
    }

    public static byte[] copyOfBytes(byte[] src, int newLength) {
        final byte[] dst = new byte[newLength];
        // newLength must not exceed src.length, or arraycopy throws; it never pads with zeros.
        System.arraycopy(src, 0, dst, 0, newLength);
        return dst;
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        // The same reference, including two nulls, counts as equal.
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; ++i) if (a[i] != b[i]) return false;
        return true;
    }
    /** Concatenates many byte-array fragments into one buffer. */
    public static byte[] concatBytes(byte[]... parts) {
        int total = 0;
        // Summing first sizes the output once; a null part throws NullPointerException, and zero
        // parts give an empty array.
        for (int i = 0; i < parts.length; ++i) total += parts[i].length;
        final byte[] out = new byte[total];
        int p = 0;
        for (int i = 0; i < parts.length; ++i) { System.arraycopy(parts[i], 0, out, p, parts[i].length); p += parts[i].length; }
        return out;
    }

    public static int floatToRawIntBits(float value) {
        return Float.floatToRawIntBits(value);
    }

    /** Whether len chars from oo are hex digits, after an optional "0x" prefix. */
    public static boolean isHexString(String hex, int oo, int len) {
        if (hex == null) return false;
        // Only a lowercase "0x" prefix is stripped; every index from oo to oo+len-1 must lie in
        // the string or charAt throws, and len 0 returns true.
        if (len >= 2 && hex.charAt(oo) == '0' && hex.charAt(oo + 1) == 'x') {
            oo += 2; len -= 2;
        }
        for (int i = 0; i < len; ++i) if (!isHexDigit(hex.charAt(oo + i))) return false;
        return true;
    }

    /** Parses len hex chars from oo, after an optional "0x" prefix; 0 for null. */
    public static int parseHexInt(String hex, int oo, int len) {
        if (hex == null) return 0;
        if (len >= 2 && hex.charAt(oo) == '0' && hex.charAt(oo + 1) == 'x') {
            oo += 2; len -= 2;
        }
        int i0 = 0;
        // Each digit shifts in four bits: "0x1F" skips the prefix, then 1, then 31. Beyond eight
        // digits the high bits shift out.
        for (int i = 0; i < len; ++i) i0 = (i0 << 4) | hexDigitValue(hex.charAt(oo + i));
        return i0;
    }

    /** Natural logarithm of 2. */
    public static final double LN_2 = Math.log(2);
    public static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
    }

    /** Value of a hex digit; the input is not validated. */
    public static int hexDigitValue(char c) {
        // Letters are checked before digits, so 'c' gives 12 and '7' gives 7; other characters
        // yield meaningless values.
        return c >= 'a' ? 10 + c - 'a' : c >= 'A' ? 10 + c - 'A' : c - '0';
    }
}
