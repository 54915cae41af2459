/*
 * A mutable postal contact record: first and last name, street, city, region, a free-text country,
 * and a separate Country value in kind. Instances come from the create overloads or from
 * ContactAdapter. Every create overload funnels into the eight-argument form and leaves missing
 * trailing fields null, while ContactAdapter sets each field through the static setters. describe,
 * which toString uses, joins the non-null fields into one comma-separated line.
 */
package app.person.contact;

import app.loader2.AbstractSerializer;
import app.text.digits.Country;

public final class Contact {
    public static final AbstractSerializer<Contact> ADAPTER = new ContactAdapter();
    public String firstName;
    public String lastName;
    public String street;
    public String city;
    public String region;
    /**
     * A free-text string kept separately from kind; nothing here keeps the two in agreement.
     */
    public String country;
    public String postalCode;
    /**
     * describe uses this value's getLabel text, and it is always the last part of the output.
     */
    public Country kind;

    /**
     * ContactAdapter uses these static accessors, which take the target explicitly. The instance
     * getters further down return the same fields.
     */
    public static String getFirstName(final Contact target) {
        return target.firstName;
    }

    public static String getLastName(final Contact target) {
        return target.lastName;
    }

    public static String getStreet(final Contact target) {
        return target.street;
    }

    public static String getCity(final Contact target) {
        return target.city;
    }

    public static String getRegion(final Contact target) {
        return target.region;
    }

    public static String getCountry(final Contact target) {
        return target.country;
    }

    public static String getPostalCode(final Contact target) {
        return target.postalCode;
    }

    public static Country getKind(final Contact target) {
        return target.kind;
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * Each static setter returns the value it stored, not the Contact.
     */
    public static String setFirstName(final Contact target, final String value) {
        target.firstName = value;
        return value;
    }

    public static String setLastName(final Contact target, final String value) {
        target.lastName = value;
        return value;
    }

    public static String setStreet(final Contact target, final String value) {
        target.street = value;
        return value;
    }

    public static String setCity(final Contact target, final String value) {
        target.city = value;
        return value;
    }

    public static String setRegion(final Contact target, final String value) {
        target.region = value;
        return value;
    }

    public static String setCountry(final Contact target, final String value) {
        target.country = value;
        return value;
    }

    public static String setPostalCode(final Contact target, final String value) {
        target.postalCode = value;
        return value;
    }

    public static Country setKind(final Contact target, final Country value) {
        target.kind = value;
        return value;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Country getKind() {
        return kind;
    }

    public String getRegion() {
        return region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Appends fields in a fixed order: firstName, lastName, street, city, region, country,
     * postalCode, then the kind label. Null fields are skipped, and ", " appears only between
     * parts that are present. For example, firstName "Ann" and city "Oslo" with everything else
     * null gives "Ann, Oslo", and all nulls give "". An empty but non-null string still counts, so
     * an empty lastName gives "Ann, , Oslo".
     */
    public String describe() {
        final StringBuilder sb = new StringBuilder(128);
        // Tracks whether any part has been written yet, so the output never starts with a
        // separator.
        boolean partAdded = false;
        if (firstName != null) {
            sb.append(firstName);
            partAdded = true;
        }
        if (lastName != null) {
            if (partAdded) {
                sb.append(", ");
            }
            sb.append(lastName);
            partAdded = true;
        }
        if (street != null) {
            if (partAdded) {
                sb.append(", ");
            }
            sb.append(street);
            partAdded = true;
        }
        if (city != null) {
            if (partAdded) {
                sb.append(", ");
            }
            sb.append(city);
            partAdded = true;
        }
        if (region != null) {
            if (partAdded) {
                sb.append(", ");
            }
            sb.append(region);
            partAdded = true;
        }
        if (country != null) {
            if (partAdded) {
                sb.append(", ");
            }
            sb.append(country);
            partAdded = true;
        }
        if (postalCode != null) {
            if (partAdded) {
                sb.append(", ");
            }
            sb.append(postalCode);
            partAdded = true;
        }
        if (kind != null) {
            if (partAdded) {
                sb.append(", ");
            }
            // partAdded is not updated after this append because kind is the last part and no
            // separator can follow it.
            sb.append(kind.getLabel());
        }
        return sb.toString();
    }

    /**
     * Sets every field to null, so toString on the result returns the empty string.
     */
    public static Contact create() {
        return create(null, null, null, null, null);
    }

    /**
     * The parameters start with kind, postalCode, region and country and only then give names,
     * which differs from the field order. Each shorter overload passes null for the parameters it
     * lacks. For example, create(k, "0150", null, "NO", "Ann") leaves lastName, street and city
     * null.
     */
    public static Contact create(final Country aKind, final String aPostalCode, final String aRegion, final String aCountry, final String aFirstName) {
        return create(aKind, aPostalCode, aRegion, aCountry, aFirstName, null);
    }

    public static Contact create(final Country aKind, final String aPostalCode, final String aRegion, final String aCountry, final String aFirstName, final String aLastName) {
        return create(aKind, aPostalCode, aRegion, aCountry, aFirstName, aLastName, null);
    }

    public static Contact create(final Country aKind, final String aPostalCode, final String aRegion, final String aCountry, final String aFirstName, final String aLastName, final String aStreet) {
        return create(aKind, aPostalCode, aRegion, aCountry, aFirstName, aLastName, aStreet, null);
    }

    /**
     * The only overload that builds the object; every other create overload delegates to it.
     */
    public static Contact create(final Country aKind, final String aPostalCode, final String aRegion, final String aCountry, final String aFirstName, final String aLastName, final String aStreet, final String aCity) {
        final Contact result = new Contact();
        result.firstName = aFirstName;
        result.lastName = aLastName;
        result.street = aStreet;
        result.city = aCity;
        result.region = aRegion;
        result.country = aCountry;
        result.postalCode = aPostalCode;
        result.kind = aKind;
        return result;
    }
}
