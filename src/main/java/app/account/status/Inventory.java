/*
 * Keeps four lists of pairs, each pairing a key (Platform, Country, Language or Market) with a
 * Long amount, and exposes them through indexed getters, counts and static raw-typed accessors.
 * The lists start null and InventorySerializer fills them, so each instance method needs its list
 * to be set first.
 */
package app.account.status;

import app.distribution.Market;
import app.distribution.Platform;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.text.digits.Country;
import app.text.digits.Language;
import java.util.List;

public final class Inventory {

    public static final AbstractSerializer<Inventory> SERIALIZER = new InventorySerializer();
    public static List getAccounts(Inventory set) {
        return set.accounts;
    }

    public static List getItems(Inventory set) {
        return set.items;
    }

    public static List getTags(Inventory set) {
        return set.tags;
    }

    public static List getGroups(Inventory set) {
        return set.groups;
    }

    public List<Pair<Platform, Long>> accounts;
    public List<Pair<Country, Long>> items;
    public List<Pair<Language, Long>> tags;
    public List<Pair<Market, Long>> groups;

    public Inventory(InventorySerializer serializer) {
        // The serializer argument is ignored; InventorySerializer passes null here.
        this();
    }

    public Inventory() {
    }

    /**
     * The static setters take a raw List and return the list they assign.
     */
    public static List setAccounts(Inventory set, List accounts) {
        return set.accounts = accounts;
    }

    public static List setItems(Inventory set, List items) {
        return set.items = items;
    }

    public static List setTags(Inventory set, List tags) {
        return set.tags = tags;
    }

    public static List setGroups(Inventory set, List groups) {
        return set.groups = groups;
    }

    public Pair<Market, Long> getGroup(int index) {
        // Casts through the list's stored element; an index out of range throws from List.get.
        return (Pair<Market, Long>) groups.get(index);
    }

    public Pair<Platform, Long> getAccount(int index) {
        return (Pair<Platform, Long>) accounts.get(index);
    }

    public Pair<Language, Long> getTag(int index) {
        return (Pair<Language, Long>) tags.get(index);
    }

    public long totalValue() {
        // Sums only the account amounts; a null amount fails on unboxing, and a total beyond the
        // range of long wraps around.
        long result = 0;
        for (int i = 0; i < accounts.size(); i++) {
            result += accounts.get(i).getSecond();
        }
        return result;
    }

    public int getTagCount() {
        return tags.size();
    }

    public int getAccountCount() {
        return accounts.size();
    }

    public int getItemCount() {
        return items.size();
    }

    public int getGroupCount() {
        return groups.size();
    }

    public Pair<Country, Long> getItem(int index) {
        return (Pair<Country, Long>) items.get(index);
    }

    public boolean containsItem(Country code) {
        boolean hasItem = false;
        for (int k = 0; k < items.size(); k++) {
            // Stops at the first matching pair; code must not be null, since equals is called on
            // it.
            if (code.equals(items.get(k).getFirst())) {
                hasItem = true;
                break;
            }
        }
        return hasItem;
    }
}
