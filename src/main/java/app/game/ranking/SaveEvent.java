/*
 * Holds one recorded event: a time, the unit it concerns and an index, which SaveHistory.addEvent
 * sets to the event's position in its list. The static getters and setters are what
 * EventSerializer reads and writes through, and each setter returns the value it stored.
 */
package app.game.ranking;

import app.diplomacy.Unit;
import app.game.save.World;
import app.loader2.NullableCodec;

public final class SaveEvent {
        public long time;
        public Unit key;
        public int index;

        public static final NullableCodec<SaveEvent, World> SERIALIZER = new EventSerializer();

        /**
         * The serializer argument is ignored; this builds the same empty event as the no-argument
         * constructor.
         */
        public SaveEvent(EventSerializer serializer) {
                this();
        }

        public SaveEvent() {
        }

        // Accessors used by the serializer
        public static long getTime(SaveEvent se) {
                return se.time;
        }

        public static Unit getKey(SaveEvent se) {
                return se.key;
        }

        public static int getIndex(SaveEvent se) {
                return se.index;
        }

        public static long setTime(SaveEvent se, long time) {
                se.time = time;
                return time;
        }

        public static Unit setKey(SaveEvent se, Unit key) {
                se.key = key;
                return key;
        }

        public static int setIndex(SaveEvent se, int index) {
                se.index = index;
                return index;
        }

        /**
         * Fills all three fields in one step; SaveHistory.addEvent passes the current list size as
         * the index.
         */
        public static SaveEvent create(long t, Unit a, int i) {
                SaveEvent se = new SaveEvent();
                se.time = t;
                se.key = a;
                se.index = i;
                return se;
        }

        public Unit getKey() {
                return key;
        }

        public int getIndex() {
                return index;
        }
}
