/*
 * Stores, for one moment of game time, three integer values per unit and a price per card, and
 * answers lookups of them by unit or card. capture reads everything from a World, while
 * SnapshotSerializer fills the same maps through the static setters when loading. thirdCountOf,
 * secondCountOf and itemCountOf return 0 for a key not in their map.
 */
package app.game.ranking;

import app.cache.StringMap;
import app.diplomacy.Unit;
import app.game.save.World;
import app.loader2.NullableCodec;
import app.model.card.Card;

public final class Snapshot {
        public long time;
        public StringMap<Unit, Integer> firstCounts;
        public StringMap<Unit, Integer> secondCounts;
        public StringMap<Unit, Integer> thirdCounts;
        public StringMap<Card, Integer> itemCounts;

        public static final NullableCodec<Snapshot, World> SERIALIZER = new SnapshotSerializer();

        /**
         * Builds a RankingTable from the world's scenario and records, for each unit at session
         * positions 0 up to the session count, its ranking points total as the first count,
         * getDanger as the second and getBoundX as the third.
         */
        public static Snapshot capture(World w) {
                RankingTable table = RankingTable.create(w.getScenario());
                Snapshot s = new Snapshot();
                s.time = w.getClock().getTime();
                // The session count is passed as each map's initial size, matching one entry per
                // unit in the loop below.
                s.firstCounts = new StringMap<>(w.getSessionCount());
                s.secondCounts = new StringMap<>(w.getSessionCount());
                s.thirdCounts = new StringMap<>(w.getSessionCount());
                for (int i = 0; i < w.getSessionCount(); i++) {
                        Unit a = w.getActorAt(i);
                        s.firstCounts.put(a, table.findEntry(a).getPoints().getTotal());
                        s.secondCounts.put(a, a.getDanger(w));
                        s.thirdCounts.put(a, a.getBoundX(w));
                }
                // Cards are taken by position from 0 up to but not including getLastMatterIndex,
                // each mapped to the market price getPrice returns with true as its second
                // argument.
                s.itemCounts = new StringMap<>(w.getLastMatterIndex());
                for (int i = 0; i < w.getLastMatterIndex(); i++) {
                        Card li = w.getMatterAfter(i);
                        s.itemCounts.put(li, w.getBoard().getMarket().getPrice(li, true));
                }
                return s;
        }

        /**
         * Ignores the serializer argument and builds an empty snapshot whose maps stay null until
         * set.
         */
        public Snapshot(SnapshotSerializer serializer) {
                this();
        }

        public Snapshot() {
        }

        // Accessors used by the serializer
        public static long getTime(Snapshot s) {
                return s.time;
        }

        public static StringMap<Unit, Integer> getFirstCounts(Snapshot s) {
                return s.firstCounts;
        }

        public static StringMap<Unit, Integer> getSecondCounts(Snapshot s) {
                return s.secondCounts;
        }

        public static StringMap<Unit, Integer> getThirdCounts(Snapshot s) {
                return s.thirdCounts;
        }

        public static StringMap<Card, Integer> getItemCounts(Snapshot s) {
                return s.itemCounts;
        }

        public static long setTime(Snapshot s, long time) {
                s.time = time;
                return time;
        }

        public static StringMap<Unit, Integer> setSecondCounts(Snapshot s, StringMap<Unit, Integer> counts) {
                s.secondCounts = counts;
                return counts;
        }

        public static StringMap<Unit, Integer> setThirdCounts(Snapshot s, StringMap<Unit, Integer> counts) {
                s.thirdCounts = counts;
                return counts;
        }

        public static StringMap<Card, Integer> setItemCounts(Snapshot s, StringMap<Card, Integer> counts) {
                s.itemCounts = counts;
                return counts;
        }

        public static StringMap<Unit, Integer> setFirstCounts(Snapshot s, StringMap<Unit, Integer> counts) {
                s.firstCounts = counts;
                return counts;
        }

        public long getTime() {
                return time;
        }

        public int firstCountOf(Unit bound) {
                return firstCounts.get(bound);
        }

        public int thirdCountOf(Unit bound) {
                // A unit missing from the map yields 0, e.g. any unit in a snapshot loaded from a
                // version 1 save, whose second and third maps are empty.
                Integer danger = thirdCounts.get(bound);
                return (danger == null ? 0 : danger.intValue());
        }

        public int secondCountOf(Unit bound) {
                Integer bounds = secondCounts.get(bound);
                return (bounds == null ? 0 : bounds.intValue());
        }

        /**
         * Cards absent from the map, including every card in snapshots loaded from saves before
         * version 3, count as 0.
         */
        public int itemCountOf(Card card) {
                Integer count = itemCounts.get(card);
                return (count == null ? 0 : count.intValue());
        }
}
