/*
 * One entry in a section: a name, lists of Email and PhoneNumber values, and one Contact. The
 * create overloads build it from an email string, an optional phone string and a contact, wrapping
 * each string in its checked type. ItemAdapter instead fills the fields through the static
 * setters. getFirstEmail and getFirstPhone return the first element or null; Section relies on
 * this when it searches its items.
 */
package app.person.contact;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

public final class Item {
    public static final AbstractSerializer<Item> ADAPTER = new ItemAdapter();
    /**
     * create leaves this null, and toString returns it unchanged.
     */
    public String name;
    public List<Email> emails;
    public List<PhoneNumber> phones;
    public Contact contact;

    public static String getName(final Item target) {
        return target.name;
    }

    public static List<Email> getEmails(final Item target) {
        return target.emails;
    }

    public static List<PhoneNumber> getPhones(final Item target) {
        return target.phones;
    }

    public static Contact getContact(final Item target) {
        return target.contact;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public Item() {}

    public static String setName(final Item target, final String value) {
        target.name = value;
        return value;
    }

    public static List<PhoneNumber> setPhones(final Item target, final List<PhoneNumber> value) {
        target.phones = value;
        return value;
    }

    /**
     * Returns null when the list is empty. The list itself must be set, or the size() call throws.
     */
    public Email getFirstEmail() {
        Email result = null;
        if (emails.size() > 0) {
            result = emails.get(0);
        }
        return result;
    }

    public PhoneNumber getFirstPhone() {
        PhoneNumber result = null;
        if (phones.size() > 0) {
            result = phones.get(0);
        }
        return result;
    }

    public static List<Email> setEmails(final Item target, final List<Email> value) {
        target.emails = value;
        return value;
    }

    public Contact getContact() {
        return contact;
    }

    public static Contact setContact(final Item target, final Contact value) {
        target.contact = value;
        return value;
    }

    /**
     * The one-argument form adds no phone and uses an all-null Contact.
     */
    public static Item create(final String anEmail) throws RecoverableError {
        return create(anEmail, null);
    }

    public static Item create(final String anEmail, final String aPhone) throws RecoverableError {
        return create(anEmail, aPhone, Contact.create());
    }

    /**
     * A null email or phone leaves that list empty but still allocated, so getFirstEmail and
     * getFirstPhone return null instead of failing. Email.create throws RecoverableError for an
     * address without @, and in that case no Item is returned.
     */
    public static Item create(final String anEmail, final String aPhone, final Contact aContact) throws RecoverableError {
        Item result = new Item();
        result.name = null;
        result.emails = new ArrayList<Email>(1);
        if (anEmail != null) {
            result.emails.add(Email.create(anEmail));
        }
        result.phones = new ArrayList<PhoneNumber>(1);
        if (aPhone != null) {
            result.phones.add(PhoneNumber.parse(aPhone));
        }
        result.contact = aContact;
        return result;
    }

    public void addEmail(Email email) {
        this.emails.add(email);
    }

    /**
     * Empties the email list but keeps the same list object.
     */
    public void clearEmails() {
        this.emails.clear();
    }
}
