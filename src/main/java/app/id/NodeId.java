/*
 * Wraps a node number limited to 24 bits and rejects larger values at construction. of shares the
 * two end instances, zero and 0xffffff, normalize folds any int into the range between them, and
 * the codec round-trips the raw int. Ordering and equality both use the plain int value.
 */
package app.id;

import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.math.ByteUtil;

public final class NodeId extends Number implements Comparable {

    public static final AbstractSerializer<NodeId> codec = new NodeIdCodec();

    public static final NodeId zeroId = new NodeId(0);
    public static final NodeId maxId = new NodeId(0xffffff);

    final public int value;

    public NodeId(final int value) {
        // Any of the top eight bits set fails, which also rejects every negative int; 0x1000000
        // throws while 0xffffff is accepted.
        if((value & 0xff000000) != 0) throw new RuntimeWrapperException("NUID is larger than 24 bits.");
        this.value = value;
    }

    public static int toInt(final NodeId nodeId) {
        return nodeId.value;
    }

    /**
     * Returns the shared constant for the two end values and a new instance otherwise, so
     * out-of-range input still throws from the constructor.
     */
    public static NodeId of(final int value) {
        if(value==zeroId.value) return zeroId;
        if(value==maxId.value) return maxId;
        return new NodeId(value);
    }

    public byte byteValue() {
        return (byte)value;
    }

    public final int compareTo(final Object arg) {
        if(arg==null) return -1;
        if(!(arg instanceof NodeId)) return -1;
        final NodeId other = (NodeId) arg;
        if(isGreaterThan(other)) return 1;
        if(other.isGreaterThan(this)) return -1;
        return 0;
    };

    public double doubleValue() {
        return value;
    }

    @Override
    public boolean equals(final Object arg) {
        if(arg==null) return false;
        if(!(arg instanceof NodeId)) return false;
        final NodeId other = (NodeId) arg;
        return this.value==other.value;
    }

    public float floatValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    public int intValue() {
        return value;
    }

    public long longValue() {
        return value;
    }

    public short shortValue() {
        return (short)value;
    }

    @Override
    public String toString() {
        return format();
    }

    /**
     * Keeps the low 24 bits and moves the two end values inward, so the result lies in
     * 1..0xfffffe: 0x1000000 masks to 0 and becomes 1, and 0xffffff becomes 0xfffffe.
     */
    public static NodeId normalize(final int input) {
        int value = (input & 0xffffff);
        if(value == zeroId.value) {
            ++value;
        } else if(value == maxId.value) {
            --value;
        }
        return NodeId.of(value);
    }

    public int getValue() {
        return value;
    }

    public String format() {
        return ByteUtil.intToHex(value).substring(2); // drop the first two hex digits
    }

    public boolean isGreaterThan(final NodeId other) {
        return value>other.value;
    }

}
