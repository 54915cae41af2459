/*
 * Base for Decimal values backed by an int; longValue is final and widens getIntValue, so
 * subclasses do not override it.
 */
package app.format.number;

import app.loader2.AbstractSerializer;

public abstract class IntValue extends Decimal {

    public static final AbstractSerializer<IntValue> SERIALIZER = new IntValueSerializer();

    public abstract int getIntValue();

    public abstract int getRawValue();

    @Override
    public final long longValue() {
        return getIntValue();
    }

}
