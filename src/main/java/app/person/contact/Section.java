/*
 * A titled group of Items. create starts it with an empty or one-element list, while
 * SectionAdapter restores it through setItems. getFirstItem and getFirstEmail scan the items in
 * order and return null when nothing is found. addEmail uses getFirstEmail to decide whether to
 * overwrite an existing address or add a new one.
 */
package app.person.contact;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

public final class Section {
    public static final AbstractSerializer<Section> ADAPTER = new SectionAdapter();
    public String title;
    public List<Item> items;

    public static String getTitle(final Section target) {
        return target.title;
    }

    public static List<Item> getItems(final Section target) {
        return target.items;
    }

    /**
     * Returns null when there are no items; items itself must be non-null.
     */
    public Item getFirstItem() {
        Item result = null;
        if (items.size() > 0) {
            result = items.get(0);
        }
        return result;
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public String toString() {
        return title;
    }

    public Section() {}

    public static String setTitle(final Section target, final String value) {
        target.title = value;
        return value;
    }

    /**
     * Walks the items in order and returns the first email of the first item that has one,
     * skipping items with empty email lists. For items holding 0, 2 and 1 emails, it returns the
     * first email of the second item. Returns null when no item has any email.
     */
    public Email getFirstEmail() {
        Email result = null;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getFirstEmail() != null) {
                result = item.getFirstEmail();
                break;
            }
        }
        return result;
    }

    public static List<Item> setItems(final Section target, final List<Item> value) {
        target.items = value;
        return value;
    }

    public static Section create(final String title) {
        return create(title, null);
    }

    public static Section create(final String aTitle, final Item aItem) {
        Section result = new Section();
        result.title = aTitle;
        result.items = new ArrayList<Item>(1);
        if (aItem != null) {
            result.items.add(aItem);
        }
        return result;
    }

    /**
     * If any item already has an email, the first one found is overwritten with the new address
     * once it passes the @ check. Otherwise the address goes into item 0 when one exists, or into
     * a new item appended to an empty section. An address without @ throws RecoverableError before
     * anything is added.
     */
    public void addEmail(final String aEmailAddress) throws RecoverableError {
        Email email = getFirstEmail();
        if (email == null) {
            email = Email.create(aEmailAddress);
            if (getItemCount() > 0) {
                getItem(0).addEmail(email);
            } else {
                addItem(Item.create(aEmailAddress, null));
            }
        }
        email.validateAndSet(aEmailAddress);
    }

    /**
     * Removes no items. Each item's email list is emptied, and getItemCount returns the same value
     * as before.
     */
    public void clearItems() {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).clearEmails();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getItemCount() - 1.
     */
    public Item getItem(int index) {
        return items.get(index);
    }

    public void addItem(final Item aItem) {
        items.add(aItem);
    }

    // Replaces the items with the one given, as create(title, item) starts them.
    public void setItem(final Item aItem) {
        // Builds a fresh list, so a list handed in earlier through setItems is left unchanged.
        items = new ArrayList<Item>(1);
        items.add(aItem);
    }
}
