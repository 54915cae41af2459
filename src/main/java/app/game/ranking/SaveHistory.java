/*
 * Records events and world snapshots and answers lookups over them. Events are appended with an
 * index equal to their list position, and findLatestEvent compares those indexes to pick the most
 * recent event among a batch's units. Snapshots are appended as captured from the World, and
 * snapshotAt binary-searches them by time, which relies on the list being in ascending time order.
 * Both lists are null after the plain constructors and are created by create() or set through the
 * static setters before use.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.save.World;
import app.loader2.NullableCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of events and a list of snapshots taken over time.
 */
public final class SaveHistory {
        public List<SaveEvent> events;
        public List<Snapshot> snapshots;

        public static final NullableCodec<SaveHistory, World> SERIALIZER = new GameStateSerializer();

        public SaveHistory(GameStateSerializer serializer) {
                this();
        }

        public SaveHistory() {
        }

        // Accessors used by the serializer
        public static List<SaveEvent> getEvents(SaveHistory h) {
                return h.events;
        }

        public static List<Snapshot> getSnapshots(SaveHistory h) {
                return h.snapshots;
        }

        public static List<SaveEvent> setEvents(SaveHistory h, List<SaveEvent> events) {
                h.events = events;
                return events;
        }

        public static List<Snapshot> setSnapshots(SaveHistory h, List<Snapshot> snapshots) {
                h.snapshots = snapshots;
                return snapshots;
        }

        public static SaveHistory create() {
                SaveHistory h = new SaveHistory();
                h.events = new ArrayList<SaveEvent>(2);
                h.snapshots = new ArrayList<Snapshot>(2);
                return h;
        }

        /**
         * Linear scan that returns the first event whose unit equals key, or null if there is
         * none; if two events share a unit, the later one is never returned.
         */
        public SaveEvent findEventByKey(Unit key) {
                for (int i = 0; i < events.size(); i++)
                        if (events.get(i).getKey().equals(key))
                                return events.get(i);
                return null;
        }

        /**
         * Looks up each part of the batch and keeps the event with the highest index; on equal
         * indexes the earlier part wins because the comparison is strict. Returns null when no
         * part has an event.
         */
        public SaveEvent findLatestEvent(Batch partnership) {
                SaveEvent result = null;
                for (int j = 0; j < partnership.partCount(); j++) {
                        SaveEvent event = findEventByKey(partnership.getPart(j));
                        if (event != null && (result == null || event.getIndex() > result.getIndex()))
                                result = event;
                }
                return result;
        }

        /**
         * The index is the size before adding, so events added only through here are numbered 0,
         * 1, 2 and so on.
         */
        public void addEvent(long time, Unit key) {
                events.add(SaveEvent.create(time, key, events.size()));
        }

        public void addSnapshot(World w) {
                snapshots.add(Snapshot.capture(w));
        }

        public Snapshot snapshotAt(long time) {
                if (snapshots.size() == 0)
                        return null;
                if (time <= 0)
                        return snapshots.get(0);
                // Binary search for the last snapshot taken at or before the given time
                int ini = 0;
                int end = snapshots.size() - 1;
                // With snapshot times 10, 20, 30, a time of 25 probes index 1 first and returns it
                // since 25 < 30; a time of 5 drives end below 0, the loop exits, and the first
                // snapshot is returned as a fallback.
                while (ini <= end) {
                        int idx = (ini + end) / 2;
                        long idxTime = snapshots.get(idx).getTime();
                        if (time >= idxTime && (idx + 1 >= snapshots.size() || time < snapshots.get(idx + 1).getTime()))
                                return snapshots.get(idx);
                        if (time > idxTime)
                                ini = idx + 1;
                        else
                                end = idx - 1;
                }
                return snapshots.get(0);
        }

        public void removeSnapshot(Snapshot snapshot) {
                snapshots.remove(snapshot);
        }
}
