/*
 * The four ABO blood groups with their text codes. The shared ADAPTER stores a group as its
 * ordinal, so O, A, B and AB must keep this order for stored data to read back correctly.
 */
package app.person.attributes;

import app.loader2.AbstractSerializer;

public enum BloodType {
    O("O"),
    A("A"),
    B("B"),
    AB("AB");

    public static final AbstractSerializer<BloodType> ADAPTER = new BloodTypeAdapter();
    public static final BloodType[] VALUES = BloodType.values();
    public final String code;

    private BloodType(final String bloodTypeCode) {
        this.code = bloodTypeCode;
    }

    public static BloodType[] getAll() { return VALUES; }
}
