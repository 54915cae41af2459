/*
 * Saves a snapshot's accepted and ready states, its timeout, card weights and per-unit votes, then
 * a fixed tail of empty sections; reading restores the first parts and steps over the tail. Cards
 * and units are stored by id and resolved through the world passed in on load. Data before version
 * 3 has no timeout or maps, so initVotes rebuilds them from the world.
 */
package app.model.card;

import app.cache.IndexedMap;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.id.Luid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class SnapshotSerializer extends NullableCodec<Snapshot, World> {

    @Override
    public void writeValue(TaggedDataWriter e1, World world, Snapshot snapshot) {
        e1.writeBoolean(Snapshot.isReady(snapshot));
        e1.writeBoolean(Snapshot.isReadyFlag(snapshot));

        e1.writeAltCompactInt(3);
        e1.writeLong(Snapshot.getTimeout(snapshot));
        // A null map is written as a count of -1, and readValue answers that count by calling
        // initVotes.
        if (Snapshot.getWeights(snapshot) != null) {
            e1.writeInt(Snapshot.getWeights(snapshot).size());
            for (int i = 0; i < Snapshot.getWeights(snapshot).size(); i++) {
                Card card = Snapshot.getWeights(snapshot).keyAt(i);
                Count.CountCodec.write(e1, card.getId());
                e1.writeLong(Snapshot.getWeights(snapshot).get(card)[0]);
            }
        } else {
            e1.writeInt(-1);
        }
        if (Snapshot.getVotes(snapshot) != null) {
            e1.writeInt(Snapshot.getVotes(snapshot).size());
            for (int i = 0; i < Snapshot.getVotes(snapshot).size(); i++) {
                Card card = Snapshot.getVotes(snapshot).keyAt(i);
                Count.CountCodec.write(e1, card.getId());
                IndexedMap<Unit, Integer> voteMap = Snapshot.getVotes(snapshot).get(card);
                e1.writeInt(voteMap.size());
                // Each card's votes are written as a voter count followed by pairs of voter id and
                // vote.
                for (int j = 0; j < voteMap.size(); j++) {
                    Unit voter = voteMap.keyAt(j);
                    Count.CountCodec.write(e1, voter.getId());
                    e1.writeInt(voteMap.get(voter));
                }
            }
        } else {
            e1.writeInt(-1);
        }
        // The tail is always written empty: two null ids, each followed by a zero count, then four
        // zero counts, matching the sections readValue steps over.
        e1.writeAltCompactInt(1);
        Luid.LuidCodec.write(e1, (Luid) null);
        e1.writeInt(0);
        Luid.LuidCodec.write(e1, (Luid) null);
        e1.writeInt(0);
        e1.writeAltCompactInt(2);
        e1.writeInt(0);
        e1.writeInt(0);
        e1.writeInt(0);
        e1.writeInt(0);
        e1.writeAltCompactInt(1);
    }

    @Override
    public Snapshot readValue(ControlAwareReader d1, World world, int version) {
        Snapshot snapshot = new Snapshot();
        Snapshot.setAccepted(snapshot, d1.readBoolean());
        Snapshot.setReady(snapshot, d1.readBoolean());
        int distinctCount;
        int cardCount;
        if (version >= 3) {
            Snapshot.setTimeout(snapshot, d1.readLong());
            cardCount = d1.readInt();
            if (cardCount >= 0) {
                Snapshot.setWeights(snapshot, new IndexedMap(cardCount));
                for (int i = 0; i < cardCount; i++) {
                    Count id = Count.CountCodec.read(d1);
                    Card card = world.findCard(id);
                    long[] vals = new long[1];
                    vals[0] = d1.readLong();
                    Snapshot.getWeights(snapshot).put(card, vals);
                }
            } else {
                // initVotes builds both maps, and any stored votes read next then replace the
                // fresh votes map.
                snapshot.initVotes(world);
            }
            cardCount = d1.readInt();
            if (cardCount >= 0) {
                Snapshot.setVotes(snapshot, new IndexedMap(cardCount));
                for (int i = 0; i < cardCount; i++) {
                    Count id = Count.CountCodec.read(d1);
                    Card card = world.findCard(id);
                    distinctCount = d1.readInt();
                    IndexedMap<Unit, Integer> perCard = new IndexedMap<>(distinctCount);
                    Snapshot.getVotes(snapshot).put(card, perCard);
                    for (int j = 0; j < distinctCount; j++) {
                        Count id2 = Count.CountCodec.read(d1);
                        Unit unit = world.findUnit(id2);
                        Integer vote = d1.readInt();
                        perCard.put(unit, vote);
                    }
                }
            } else {
                // Here votes is still null, so initVotes builds new maps and replaces the weights
                // and timeout just read.
                snapshot.initVotes(world);
            }
        } else {
            snapshot.initVotes(world);
        }
        // The id and the pending records that follow are read only to move past them; nothing from
        // them is kept.
        Luid.LuidCodec.read(d1);
        cardCount = d1.readInt();
        for (int i = 0; i < cardCount; i++) {
            Pending.SERIALIZER.readOptionalField(d1, world);
        }
        Luid.LuidCodec.read(d1);
        cardCount = d1.readInt();
        for (int i = 0; i < cardCount; i++) {
            Pending.SERIALIZER.readOptionalField(d1, world);
        }
        // From version 2 on, four more lists follow, each entry a card and a nullable number. They
        // too are read and dropped.
        if (version >= 2) {
            cardCount = d1.readInt();
            for (int i = 0; i < cardCount; i++) {
                Card.CREATOR.read(d1);
                d1.readNullableInt();
            }
            cardCount = d1.readInt();
            for (int i = 0; i < cardCount; i++) {
                Card.CREATOR.read(d1);
                d1.readNullableLong();
            }
            cardCount = d1.readInt();
            for (int i = 0; i < cardCount; i++) {
                Card.CREATOR.read(d1);
                d1.readNullableInt();
            }
            cardCount = d1.readInt();
            for (int i = 0; i < cardCount; i++) {
                Card.CREATOR.read(d1);
                d1.readNullableLong();
            }
        }
        return snapshot;
    }

    @Override
    public int getFieldNumber() { return 3; }
}
