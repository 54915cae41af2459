/*
 * Holds one card's id, name, count, flags, rank and cost, and gives cards identity by id alone, so
 * equals and hashCode depend only on cardId. The create factories build a card with fixed
 * defaults, and copyFrom moves every other field from one card to another without touching
 * identity. The nested Pair bundles two Pictures and passes reset, retain and release to both of
 * them. Both of its pictures must be set before any of those calls, because Pair.create leaves
 * them null.
 */
package app.model.card;

import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;

public final class Card implements ValueSupplier {

    public static final AbstractSerializer<Card> CREATOR = new EntrySerializer();

    /**
     * The identity behind equals, hashCode, getValue, getCardId and getId.
     */
    private Count cardId;

    private String name;

    private int count;

    private boolean enabled;

    private int rank;

    private boolean active;

    private int cost;

    // Saved from version 3 (EntrySerializer), off in older data: the scenario editor starts a new
    // unit's primary cards at 1600, the others at 1200 (AppContext.addUnit); and whether a
    // settlement's consumption of this resource also pays the settlement upkeep (SettlementScreen).
    boolean primary;

    boolean upkeep;

    Card() {
    }

    /**
     * Only a non-null id is rejected, so a card made by create(name, count) keeps a null id until
     * one later call here. For example, setCardId(x) then succeeds, and a second call throws.
     */
    public void setCardId(final Count cardId) {
        if (this.cardId != null) {
            throw new RuntimeWrapperException("ID already set.");
        }
        this.cardId = cardId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setRank(final int rank) {
        this.rank = rank;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public int getCount() {
        return count;
    }

    /**
     * The name is passed through PhoneNumberFacade.formatFor with the given locale, and toString
     * does the same with the default locale.
     */
    public String describe(final AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, name);
    }

    public String getName() {
        return name;
    }

    /**
     * Rank 1 or higher counts as ranked. The factories set rank 0, so new cards start unranked.
     */
    public boolean isRanked() {
        return rank >= 1;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean hasUpkeep() {
        return upkeep;
    }

    @Override
    public String toString() {
        return describe(AppLocale.getDefault());
    }

    @Override
    public int hashCode() {
        // Requires a non-null id, even though equals accepts two null ids as equal.
        return cardId.hashCode();
    }

    @Override
    public boolean equals(final Object object) {
        // The instanceof test alone already rejects null.
        if (object != null && object instanceof Card) {
            final Card that = (Card) object;
            return cardId == null ? that.cardId == null : cardId.equals(that.cardId);
        }
        return false;
    }

    // Copies everything except the id and the enabled flag.
    public void copyFrom(final Card that) {
        // The id is left alone, so equality and hashing of the target card stay as they were.
        this.name = that.name;
        this.count = that.count;
        this.rank = that.rank;
        this.active = that.active;
        this.cost = that.cost;
        this.primary = that.primary;
        this.upkeep = that.upkeep;
    }

    public static Card create(final String name, final int count) {
        return create(name, count, null);
    }

    /**
     * New cards start enabled, inactive, unranked and at cost 0. primary and upkeep keep their
     * field default of false.
     */
    public static Card create(final String name, final int count, final Count cardId) {
        final Card card = new Card();
        card.setCardId(cardId);
        card.setName(name);
        card.setCount(count);
        card.setEnabled(true);
        card.setRank(0);
        card.setActive(false);
        card.setCost(0);
        return card;
    }

    @Override
    public Count getValue() {
        return cardId;
    }

    public Count getCardId() {
        return cardId;
    }

    public Count getId() {
        return cardId;
    }

    /**
     * Compares against Count.NONE rather than null, so it requires the id to have been set.
     */
    public boolean isUnset() {
        return cardId.equals(Count.NONE);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public int getRank() {
        return rank;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Reference counting on a Pair acts on both pictures in turn, first and then second.
     */
    public static final class Pair implements RefCounted {

        public static final AbstractSerializer<Pair> CREATOR = new EntryStateSerializer();

        private Picture first;

        private Picture second;

        public Pair() {
        }

        /**
         * Both pictures start null, so setFirst and setSecond must come before reset, retain or
         * release.
         */
        public static Pair create() {
            final Pair pair = new Pair();
            pair.setFirst((Picture) null);
            pair.setSecond((Picture) null);
            return pair;
        }

        public void reset() {
            first.clearData();
            second.clearData();
        }

        @Override
        public void retain() {
            first.retain();
            second.retain();
        }

        @Override
        public void release() {
            first.release();
            second.release();
        }

        public Picture getFirst() {
            return first;
        }

        public void setFirst(Picture first) {
            this.first = first;
        }

        public Picture getSecond() {
            return second;
        }

        public void setSecond(Picture second) {
            this.second = second;
        }
    }
}
