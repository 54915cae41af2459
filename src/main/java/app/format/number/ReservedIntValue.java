/*
 * IntValue subtype that IntValueSerializer marks with tag 16; it writes getRawValue and reads back
 * through this constructor. The constructor forwards to setValue, and setValue and every override
 * here throw RuntimeWrapperException, so creating or using an instance ends in that exception.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;

public final class ReservedIntValue extends IntValue {

    public ReservedIntValue(int value) {
        setValue(value);
    }

    public void setValue(int value) {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public int getIntValue() {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public int getRawValue() {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public float floatValue() {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public double doubleValue() {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public int compareTo(Object o) {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public boolean equals(Object o) {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public int hashCode() {
        throw new RuntimeWrapperException("not implemented!");
    }

    @Override
    public String formatValue() {
        throw new RuntimeWrapperException("not implemented!");
    }

}
