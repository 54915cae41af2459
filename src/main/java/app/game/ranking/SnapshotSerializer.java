/*
 * Writes a Snapshot as its time followed by its four maps, each as an entry count and then pairs
 * of a key id and an int value. On load, unit keys are resolved from their position value with
 * World.getActorFor. Small integer markers are written between sections; readValue does not read
 * them itself but gates the second and third maps on version 2 and the item map on version 3, the
 * same numbers written before them, giving empty maps where a section is absent.
 */
package app.game.ranking;

import app.cache.StringMap;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.model.card.Card;

public final class SnapshotSerializer extends NullableCodec<Snapshot, World> {

        @Override
        public void writeValue(TaggedDataWriter d, World w, Snapshot a) {
                // A snapshot at time 500 with two units in its first map writes the long 500, the
                // int 2, then for each unit its position value and its first count.
                d.writeLong(Snapshot.getTime(a));
                d.writeInt(Snapshot.getFirstCounts(a).size());
                // Keys are fetched by position with keyAt and values by key, so the order on disk
                // follows the map's keyAt order.
                for (int i = 0; i < Snapshot.getFirstCounts(a).size(); i++) {
                        Unit key = Snapshot.getFirstCounts(a).keyAt(i);
                        Count.SERIALIZER
                                        .writeValue(d, key.getPositionValue());
                        d.writeInt(Snapshot.getFirstCounts(a).get(key));
                }

                d.writeAltCompactInt(2);
                d.writeInt(Snapshot.getSecondCounts(a).size());
                for (int i = 0; i < Snapshot.getSecondCounts(a).size(); i++) {
                        Unit key = Snapshot.getSecondCounts(a).keyAt(i);
                        Count.SERIALIZER
                                        .writeValue(d, key.getPositionValue());
                        d.writeInt(Snapshot.getSecondCounts(a).get(key));
                }

                d.writeInt(Snapshot.getThirdCounts(a).size());
                for (int i = 0; i < Snapshot.getThirdCounts(a).size(); i++) {
                        Unit key = Snapshot.getThirdCounts(a).keyAt(i);
                        Count.SERIALIZER
                                        .writeValue(d, key.getPositionValue());
                        d.writeInt(Snapshot.getThirdCounts(a).get(key));
                }

                d.writeAltCompactInt(1);
                d.writeAltCompactInt(3);
                d.writeInt(Snapshot.getItemCounts(a).size());
                for (int i = 0; i < Snapshot.getItemCounts(a).size(); i++) {
                        Card key = Snapshot.getItemCounts(a).keyAt(i);
                        // Cards are keyed by their card id value and resolved on load through
                        // World.getCardFor.
                        Count.SERIALIZER.writeValue(d, key.getCardId());
                        d.writeInt(Snapshot.getItemCounts(a).get(key));
                }

                d.writeAltCompactInt(1);
        }

        @Override
        public Snapshot readValue(ControlAwareReader r, World w, int version) {
                Snapshot a = new Snapshot();
                Snapshot.setTime(a, r.readLong());
                // The count read first also serves as the map's initial size and bounds the loop,
                // so it has to match the number of pairs that follow.
                int size = r.readInt();
                Snapshot.setFirstCounts(a, new StringMap<>(size));
                for (int i = 0; i < size; i++) {
                        Unit key = w.getActorFor(Count.SERIALIZER
                                        .readValue(r));
                        Snapshot.getFirstCounts(a).put(key, r.readInt());
                }
                // Version 1 data has no second or third map; empty maps are set so the count
                // lookups in Snapshot return 0 instead of reaching a null map.
                if (version >= 2) {
                        size = r.readInt();
                        Snapshot.setSecondCounts(a, new StringMap<>(size));
                        for (int i = 0; i < size; i++) {
                                Unit key = w
                                                .getActorFor(Count.SERIALIZER
                                                                .readValue(r));
                                Snapshot.getSecondCounts(a).put(key, r.readInt());
                        }

                        size = r.readInt();
                        Snapshot.setThirdCounts(a, new StringMap<>(size));
                        for (int i = 0; i < size; i++) {
                                Unit key = w
                                                .getActorFor(Count.SERIALIZER
                                                                .readValue(r));
                                Snapshot.getThirdCounts(a).put(key, r.readInt());
                        }
                } else {
                        Snapshot.setSecondCounts(a, new StringMap<>(0));
                        Snapshot.setThirdCounts(a, new StringMap<>(0));
                }
                // Item prices appear only from version 3; older data gets an empty card map.
                if (version >= 3) {
                        size = r.readInt();
                        Snapshot.setItemCounts(a, new StringMap<>(size));
                        for (int i = 0; i < size; i++) {
                                Card key = w.getCardFor(Count.SERIALIZER
                                                .readValue(r));
                                Snapshot.getItemCounts(a).put(key, r.readInt());
                        }
                } else
                        Snapshot.setItemCounts(a, new StringMap<>(0));
                return a;
        }

        @Override
        public int getFieldNumber() {
                // Returns 3 as this codec's field number, where EventSerializer returns 1.
                return 3;
        }
}
