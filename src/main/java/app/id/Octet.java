/*
 * Wraps one byte and keeps a shared instance for each of the 256 values, looked up by the unsigned
 * value. Comparison, hashing and the numeric accessors all use the signed byte, while toString and
 * getVersion give the hex text from ByteUtil.
 */
package app.id;

import app.loader2.AbstractSerializer;
import app.math.ByteUtil;

public final class Octet extends Number implements Comparable {

    public static final AbstractSerializer<Octet> codec = new FlagAdapter();

    final public byte value;

    public static final Octet cache[] = new Octet[256];

    public static final Octet zero;

    static {
        // The cache must be filled before zero is assigned, because fromIndex reads the array;
        // slot i holds (byte)i, so slot 255 holds -1.
        for (int i = 0; i < cache.length; ++i) {
            cache[i] = new Octet((byte)i);
        }
        zero = Octet.fromIndex(0);
    }

    public Octet(final byte value) {
        this.value = value;
    }

    public static byte toByte(final Octet octet) {
        return octet.value;
    }

    public byte getValue() {
        return value;
    }

    @Override
    public byte byteValue() {
        return value;
    }

    /**
     * Orders by signed value, so 0x80 (-128) sorts below 0x00; a null or non-Octet argument gives
     * -1.
     */
    @Override
    public final int compareTo(final Object arg) {
        if(arg==null) return -1;
        if(!(arg instanceof Octet)) return -1;
        final Octet other = (Octet) arg;
        if(isGreaterThan(other)) return 1;
        if(other.isGreaterThan(this)) return -1;
        return 0;
    };

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public boolean equals(final Object arg) {
        if(arg==null) return false;
        if(!(arg instanceof Octet)) return false;
        final Octet other = (Octet) arg;
        return this.value==other.value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public short shortValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.getVersion();
    }

    /**
     * Converts to the unsigned index first, so byte -1 maps to slot 255, whose value is again -1.
     */
    public static Octet fromByte(final byte input) {
        return Octet.fromIndex(Byte.toUnsignedInt(input));
    }

    public boolean isGreaterThan(final Octet other) {
        return value>other.value;
    }

    /**
     * The index must be 0..255; anything else throws ArrayIndexOutOfBoundsException.
     */
    public static Octet fromIndex(final int i) {
        return cache[i];
    }

    public String getVersion() {
        return ByteUtil.byteToHex(value);
    }

}
