/*
 * Tracks per-card weights and per-unit votes for card voting. initVotes derives a timeout from the
 * unit count and gives every card that value as its weight, plus an empty vote map. adjustStock
 * accumulates votes, and update folds them into the weights, sets unit priorities from them and
 * clears them. getPrice turns a weight into a price in tenths, which computeCost, computeLimit and
 * formatVote build on.
 */
package app.model.card;

import app.cache.IndexedMap;
import app.diplomacy.Unit;
import app.format.number.PlainDecimalFormat;
import app.game.save.World;
import app.loader2.NullableCodec;

public final class Snapshot {

    public static final NullableCodec<Snapshot, World> SERIALIZER = new SnapshotSerializer();

    public boolean accepted;
    public boolean ready;
    public long timeout;
    /**
     * Each card maps to a one-element array holding its weight, so update can change it in place.
     */
    public IndexedMap<Card, long[]> weights;
    public IndexedMap<Card, IndexedMap<Unit, Integer>> votes;

    /**
     * isReady reads the accepted field and isReadyFlag the ready field; the serializer writes and
     * reads them in that order.
     */
    public static boolean isReady(Snapshot s) { return s.accepted; }
    public static boolean isReadyFlag(Snapshot s) { return s.ready; }
    public static long getTimeout(Snapshot s) { return s.timeout; }
    public static IndexedMap<Card, long[]> getWeights(Snapshot s) { return s.weights; }
    public static IndexedMap<Card, IndexedMap<Unit, Integer>> getVotes(Snapshot s) { return s.votes; }

    public static boolean setAccepted(Snapshot s, boolean accepted) {
        s.accepted = accepted;
        return accepted;
    }

    public static boolean setReady(Snapshot s, boolean ready) {
        s.ready = ready;
        return ready;
    }

    public static long setTimeout(Snapshot s, long timeout) {
        s.timeout = timeout;
        return timeout;
    }

    public static IndexedMap setVotes(Snapshot s, IndexedMap votes) {
        s.votes = votes;
        return votes;
    }

    public static IndexedMap setWeights(Snapshot s, IndexedMap weights) {
        s.weights = weights;
        return weights;
    }

    public boolean isAccepted() { return accepted; }

    public static Snapshot create() {
        Snapshot snapshot = new Snapshot();
        // A new snapshot starts accepted and ready but has no maps until initVotes or the
        // serializer sets them.
        snapshot.accepted = true;
        snapshot.ready = true;
        return snapshot;
    }

    public void initVotes(World world) {
        // Existing maps are cleared and refilled rather than replaced.
        if (this.weights != null && this.votes != null) {
            this.weights.clear();
            this.votes.clear();
        } else {
            this.weights = new IndexedMap(world.getCardCount());
            this.votes = new IndexedMap(world.getCardCount());
        }
        world.getUnitCount();
        // Four units give a timeout of 40000, which becomes every card's starting weight.
        this.timeout = world.getUnitCount() * 10 * 1000;
        for (int i = 0; i < world.getCardCount(); i++) {
            Card card = world.cardAt(i);
            this.weights.put(card, new long[]{this.timeout});
            this.votes.put(card, new IndexedMap(world.getUnitCount()));
        }
    }

    public void removeVoter(Unit voter) {
        if (this.votes != null) {
            for (int i = 0; i < this.votes.size(); i++) {
                IndexedMap<Unit, Integer> unitVotes = this.votes.valueAt(i);
                unitVotes.remove(voter);
            }
        }
    }

    public void update(World world) {
        // Every unit's overall and per-card priority is reset first, so a unit that cast no vote
        // on a card ends the pass at 0.
        for (int i = 0; i < world.getUnitCount(); i++) {
            Unit unit = world.unitAt(i);
            unit.setPriority(0);
            for (int j = 0; j < world.getCardCount(); j++) {
                unit.setPriority(world.cardAt(j), 0);
            }
        }
        for (int i = 0; i < this.votes.size(); i++) {
            Card card = this.votes.keyAt(i);
            IndexedMap<Unit, Integer> unitVotes = this.votes.get(card);
            long totalVotes = 0L;
            for (int j = 0; j < unitVotes.size(); j++) {
                Unit unit = unitVotes.keyAt(j);
                int count = unitVotes.get(unit);
                totalVotes += (long) count;
                // A unit's priority for the card becomes its negated vote count, so 30 votes set
                // it to -30.
                unit.setPriority(card, -count);
            }
            long[] timing = this.weights.get(card);
            // The weight moves by the sum of the votes: weight 40000 with votes of 30 and -50
            // becomes 39980.
            timing[0] += totalVotes;
            // The stored weight never drops below 1000, the offset subtracted in getPrice.
            if (timing[0] <= 1000L) {
                timing[0] = 1000L;
            }
            // Votes are consumed by each update and do not carry over.
            unitVotes.clear();
        }
    }

    public String formatVote(Card card, boolean positive) {
        return Snapshot.formatPercent(getPrice(card, positive));
    }

    public static String formatPercent(int percent) {
        return PlainDecimalFormat.PLAIN.formatRatio(percent, 10L);
    }

    /**
     * Weight of a card from its stored value against the timeout; at least 1, and one more
     * when {@code considerUnits} is set.
     */
    public int getPrice(Card card, boolean considerUnits) {
        // Missing cards are added on demand with the starting weight and an empty vote map, so
        // adjustStock and voteCount also work for them afterwards.
        if (!this.weights.containsKey(card)) {
            this.weights.put(card, new long[]{this.timeout});
        }
        if (!this.votes.containsKey(card)) {
            this.votes.put(card, new IndexedMap(8));
        }
        long cap = this.timeout;
        // The part of the weight above the 1000 floor is clamped to between a hundredth and a
        // hundred times the timeout.
        long weight = this.weights.get(card)[0] - 1000L;
        long maxWeight = cap * 100L;
        if (weight > maxWeight) {
            weight = maxWeight;
        } else {
            long minWeight = cap / 100L;
            if (weight < minWeight) {
                weight = minWeight;
            }
        }
        // The price is 10 times the cube of timeout over weight. With timeout 40000, a stored
        // 41000 gives 10 and a stored 21000 gives 80, or 11 and 81 when considerUnits adds one.
        long numerator = cap * cap * cap * 10L;
        long denominator = weight * weight * weight;
        int result = (int) (numerator / denominator);
        if (result <= 0) {
            result = 1;
        }
        if (considerUnits) {
            result++;
        }
        return result;
    }

    public int computeCost(Card card, boolean considerUnits, int base) {
        // The price counts tenths of base, with integer division: price 11 on base 50 costs 55.
        return getPrice(card, considerUnits) * base / 10;
    }

    /**
     * How many votes the unit can still commit to the card, rounded down to tens.
     */
    public int computeLimit(Card card, Unit unit, boolean considerUnits) {
        int votesLeft = 0;
        // With considerUnits, the limit is what the unit's balance buys at the unit price.
        // Otherwise it is the unit's balance of that card, and a negative balance gives 0.
        if (considerUnits) {
            int unitCost = unit.getBalance();
            if (unitCost > 0) {
                votesLeft = unitCost * 10 / getPrice(card, true);
            }
        } else {
            int available = unit.getCardBalance(card);
            if (available >= 0) {
                votesLeft = available;
            }
        }
        // With considerUnits, balance 37 at price 11 gives 370 / 11 = 33, rounded down to 30; with
        // 20 votes already placed the cap is 1020, so the limit is 30. Without it, 1234 available
        // and 300 placed give 1230, capped at 700.
        int spread = votesLeft / 10 * 10;
        int cap = voteCount(card, unit);
        cap = considerUnits ? 1000 + cap : 1000 - cap;
        return spread <= cap ? spread : cap;
    }

    public void adjustStock(Card card, Unit unit, int delta) {
        // Throws if the card has no votes map yet; getPrice or initVotes adds it.
        IndexedMap<Unit, Integer> unitVotes = this.votes.get(card);
        if (unitVotes.containsKey(unit)) {
            // The delta may be negative; a unit with no entry yet starts at the delta itself.
            unitVotes.put(unit, unitVotes.get(unit) + delta);
        } else {
            unitVotes.put(unit, delta);
        }
    }

    public int voteCount(Card card, Unit unit) {
        // Like adjustStock, this needs the card's vote map to exist; a unit with no entry counts
        // as 0.
        Integer count = this.votes.get(card).get(unit);
        return count != null ? count : 0;
    }
}
