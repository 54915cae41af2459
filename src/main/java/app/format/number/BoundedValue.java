/*
 * Fixed-point value with a scale of 100 and two decimal places: the three unit methods return the
 * same 100 as int, float and double, and the constructor passes the raw int straight to FixedBase.
 */
package app.format.number;

import app.loader2.AbstractSerializer;

public final class BoundedValue extends FixedBase{

    /**
     * Writes and reads only the raw int, with no type tag in front.
     */
    public static final AbstractSerializer<BoundedValue> SERIALIZER = new BoundedValueSerializer();

    public static final BoundedValue MIN = new BoundedValue(Integer.MIN_VALUE);
    public static final BoundedValue MAX = new BoundedValue(Integer.MAX_VALUE);
    public static final BoundedValue ZERO = new BoundedValue(0);
    public static final BoundedValue THOUSAND = new BoundedValue(1000);
    public static final BoundedValue TWO_THOUSAND = new BoundedValue(2000);

    public BoundedValue(int value) {
        super(value);
    }

    @Override
    public float unitAsFloat() {
        return 100.0f;
    }

    @Override
    public double unitAsDouble() {
        return 100.0;
    }

    @Override
    public int unit() {
        return 100;
    }

    @Override
    public int precision() {
        return 2;
    }
}
