package app.person.attributes;

import app.loader2.AbstractSerializer;

/**
 * Each constant has a code, an i18n label key and a plain name; toString returns the name, not the
 * label.
 */
public enum Gender {
    MALE("M", "male[i18n]: male", "male"),
    FEMALE("F", "female[i18n]: female", "female"),
    OTHER("O", "other[i18n]: other", "other");

    /** The translation guide's name for the unspecified form. */
    public static final Gender NEUTRAL = OTHER;

    public static final AbstractSerializer<Gender> ADAPTER = new GenderAdapter();
    public static final Gender[] VALUES = Gender.values();
    public final String code;
    public final String label;
    /**
     * This field hides Enum.name() only by field name; the method name() still returns "MALE", "FEMALE"
     * or "OTHER".
     */
    public final String name;

    private Gender(final String genderCode, final String genderLabel, final String genderName) {
        this.code = genderCode;
        this.label = genderLabel;
        this.name = genderName;
    }

    public static Gender[] getAll() { return VALUES; }

    public String getLabel() { return this.label; }

    @Override
    public String toString() { return this.name; }
}
