/*
 * Holds a contact keyed by its owner User, with an address, terms and a BitArray of option bits.
 * Each boolean accessor reads or writes one fixed bit of options, so options must be set before
 * any of them is used. Bits 4 and 11 are stored inverted: a set bit means not locked and not
 * restricted.
 */
package app.account.status;

import app.cache.Settings2;
import app.crypto.identity.Role;
import app.format.number.BitArray;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;
import app.person.contact.Section;

public final class Contact implements Identifiable<User>, Role.Marker {

    public static final AbstractSerializer<Contact> SERIALIZER = new ContactSerializer();
    public static User getOwner(Contact item) {
        return item.owner;
    }

    public static BitArray getOptions(Contact item) {
        return item.options;
    }

    public static Settings2 getTerms(Contact item) {
        return item.terms;
    }

    public static Section setAddress(Contact item, Section val) {
        return item.address = val;
    }

    public static BitArray setOptions(Contact item, BitArray val) {
        return item.options = val;
    }

    public static Section getAddress(Contact item) {
        return item.address;
    }

    public static Settings2 setTerms(Contact item, Settings2 val) {
        return item.terms = val;
    }

    public User owner;
    public Section address;
    public Settings2 terms;
    public BitArray options;

    public Contact(User atomId) {
        this.owner = atomId;
    }

    public boolean isLocked() {
        return !getOptions(this).isSet(4);
    }

    public boolean isRestricted() {
        return !getOptions(this).isSet(11);
    }

    public boolean isPremium() {
        return getOptions(this).isSet(21);
    }

    public boolean isVerified() {
        return getOptions(this).isSet(10);
    }

    public boolean isActive() {
        return getOptions(this).isSet(1);
    }

    public void copyFrom(Contact item) {
        // Copies references only: afterwards both contacts share the same options BitArray, so a
        // setter on one changes the other's flags.
        this.owner = item.owner;
        this.address = item.address;
        this.options = item.options;
        this.terms = item.terms;
    }

    public void setLocked(boolean isLocked) {
        // Stores the inverse: setLocked(true) clears bit 4.
        getOptions(this).setBit(4, !isLocked);
    }

    public void setRestricted(boolean isRestricted) {
        getOptions(Contact.this).setBit(11, !isRestricted);
    }

    public void setAddress(Section address) {
        // Only this instance setter rejects null; the static setAddress that ContactSerializer
        // uses assigns whatever it gets.
        if (address == null) {
            throw new RuntimeWrapperException("Contact cannot be null.");
        }
        setAddress(this, address);
    }

    public void setPremium(boolean flag) {
        // Premium, active and verified bits are stored directly, unlike locked and restricted.
        getOptions(Contact.this).setBit(21, flag);
    }

    public void setActive(boolean active) {
        getOptions(Contact.this).setBit(1, active);
    }

    public void setVerified(boolean verified) {
        getOptions(Contact.this).setBit(10, verified);
    }

    public Section getAddress() {
        return getAddress(this);
    }

    @Override
    public User id() {
        // The owner doubles as the identifier for Identifiable.
        return getOwner(this);
    }
}
