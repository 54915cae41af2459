/*
 * Persists a Unit in two stages: writeValue and readValue carry only the position id and create a
 * bare Unit, and writeContent and mergeValue then carry the full body into that existing object.
 * mergeValue reads fields in the order writeContent writes them, and checks objectVersion to
 * decide which fields the stream holds, supplying defaults for fields that older data lacks. Links
 * to other world objects are stored as ids, with the cell stored as coordinates, and are resolved
 * through the World on read. getFieldNumber reports 9, the highest version that mergeValue checks
 * for.
 */
package app.diplomacy;

import app.account.status.User;
import app.cache.StringMap;
import app.cache.TileSet;
import app.clock.sync.DateFormatter;
import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NestedCodec;
import app.model.card.Card;

/** Serializer class for {@link app.diplomacy.Unit}. */
public final class NationCodec extends NestedCodec<Unit, World> {
    /**
     * The newest data version; only data at this version carries the exempt, food, supply, demand
     * and unit-count fields.
     */
    private static final int VERSION            = 9;
    /** Length of each single-value counter array. */
    private static final int NOT_NULL_INITIALIS = 1;
    /** Index of the value in a counter array. */
    private static final int INVERT             = 0;

    @Override
    public void writeContent(TaggedDataWriter dest, World source, Unit object) {
        // Each write here must match a read in mergeValue at the same position; adding or
        // reordering a field means changing both methods and the version checks together.
        User.serializer.write(dest, object.goal);
        User.serializer.write(dest, object.destination);
        dest.writeBoolean(object.visible);
        dest.writeAltCompactInt(2); // Version marker.
        DateFormatter.codec.write(dest, object.tile);
        dest.writeLong(object.timestamp);
        dest.writeAltCompactInt(1); // Version marker.
        dest.writeBytes(object.payload);
        // profile is dereferenced with no null check, so it must be set; mergeValue resolves the
        // id back with getTokens.
        Count.codec.write(dest, (object.profile.getValue()));
        dest.writeAltCompactInt(8); // Version marker.
        dest.writeString(object.displayName);
        dest.writeAltCompactInt(1); // Version marker.
        dest.writeBoolean(object.active);
        dest.writeLong(object.expiresAt);
        dest.writeAltCompactInt(3); // Version marker.
        Count.codec.write(dest, object.parent != null ? (object.parent.getPositionValue()) : null);
        dest.writeAltCompactInt(1); // Version marker.
        // A missing container is written as a null id, which mergeValue maps back to a null
        // container.
        Count tempBuildId = (object.container != null) ? object.container.getValue() : null;
        Count.codec.write(dest, tempBuildId);
        dest.writeInt(object.health);
        // The entry count comes first so that the reader can size the map and loop exactly that
        // many times.
        dest.writeInt(object.healthByCard.size());

        for (int i = 0; i < object.healthByCard.size(); i++) {
            Card buff = object.healthByCard.keyAt(i);
            // The key's id is taken without a null check, so these maps must hold no null keys,
            // unlike costMatrix below.
            Count.codec.write(dest, buff.getId());
            // Only slot 0 of each counter array is written, and mergeValue rebuilds each array
            // with that single slot.
            dest.writeInt(object.healthByCard.get(buff)[0]);
        }

        dest.writeInt(object.priority);
        dest.writeInt(object.priorityByCard.size());

        for (int i = 0; i < object.priorityByCard.size(); i++) {
            Card buff = object.priorityByCard.keyAt(i);
            Count.codec.write(dest, buff.getId());
            dest.writeInt(object.priorityByCard.get(buff)[0]);
        }

        dest.writeInt(object.secondaryByCard.size());

        for (int i = 0; i < object.secondaryByCard.size(); i++) {
            Card buff = object.secondaryByCard.keyAt(i);
            Count.codec.write(dest, buff.getId());
            dest.writeInt(object.secondaryByCard.get(buff)[0]);
        }

        dest.writeInt(object.tertiaryByCard.size());

        for (int i = 0; i < object.tertiaryByCard.size(); i++) {
            Card buff = object.tertiaryByCard.keyAt(i);
            Count.codec.write(dest, buff.getId());
            dest.writeInt(object.tertiaryByCard.get(buff)[0]);
        }

        dest.writeAltCompactInt(4); // Version marker.
        dest.writeBoolean(object.hidden);
        dest.writeAltCompactInt(1); // Version marker.
        LevelValue.Flags.writeValue(dest, object.primaryStat);
        LevelValue.Flags.writeValue(dest, object.secondaryStat);
        LevelValue.Flags.writeValue(dest, object.baseStat);
        LevelValue.Flags.writeValue(dest, object.currentStat);
        dest.writeShort(object.strength);
        LevelValue.Flags.writeValue(dest, object.maxStat);
        dest.writeShort(object.armorValue);
        dest.writeAltCompactInt(4); // Version marker.
        dest.writeLong(object.readyTime);
        dest.writeLong(object.actionTime);
        dest.writeAltCompactInt(1); // Version marker.
        dest.writeByte(object.morale);
        dest.writeInt(object.costMatrix.size());

        // Unlike the maps above, costMatrix may hold a null key, which is written as a null id and
        // read back as a null key.
        for (int i = 0; i < object.costMatrix.size(); i++) {
            Card key = object.costMatrix.keyAt(i);
            Count.codec.write(dest, (key != null) ? key.getId() : null);
            dest.writeInt(object.costMatrix.get(key)[0]);
        }

        // A boolean presence flag comes before the id so that the reader knows whether an id
        // follows.
        if (object.currentTask != null) {
            dest.writeBoolean(true);
            Count.codec.write(dest, object.currentTask.getValue());
        } else {
            dest.writeBoolean(false);
        }

        // The count is the size of the task set, but the ids are written by walking the World's
        // ranking list, so they come out in ranking order rather than set order.
        dest.writeInt(object.tasks.size());

        for (int i = 0; i < source.getRankingCount(); i++) {
            Invention whList1 = source.getRankingAt(i);

            // Only rankings that appear in this unit's tasks are written; for example, with
            // rankings A, B and C and tasks {C, A}, the ids go out as A then C.
            if (object.tasks.contains(whList1)) {
                Count.codec.write(dest, whList1.getValue());
            }
        }

        if (object.path != null) {
            dest.writeBoolean(true);
            Count.codec.write(dest, object.path.getValue());
        } else {
            dest.writeBoolean(false);
        }

        // The stats are written through their own serializer, and the next three fields go through
        // optional-field writers.
        Stats.serializer.write(dest, object.stats);
        DiplomacyState.codec.writeOptionalField(dest, source, object.visual);
        EventList.SERIALIZER.writeOptionalField(dest, source, object.sight);
        TurnQueue.serializer.writeOptionalField(dest, source, object.abilities);
        // The cell is stored as its x/y pair and looked up on the board on read; the cell must not
        // be null.
        dest.writeInt(object.cell.getCoordinate().getX());
        dest.writeInt(object.cell.getCoordinate().getY());
        ActorRegion.codec.writeOptionalField(dest, source, object.stance);
        // The counters, costs and version-9 fields below are the ones mergeValue reads only for
        // newer data.
        dest.writeAltCompactInt(5); // Version marker.
        dest.writeInt(object.actionCount);
        dest.writeInt(object.attackCount);
        dest.writeInt(object.moveCount);
        dest.writeInt(object.defenseCount);
        dest.writeAltCompactInt(6); // Version marker.
        dest.writeLong(object.accumulatedCost);
        dest.writeLong(object.reverseCost);
        dest.writeAltCompactInt(9); // Version marker.
        dest.writeBoolean(object.exempt);
        dest.writeInt(object.food);
        dest.writeInt(object.supplies);
        dest.writeInt(object.foodDemand.total);
        dest.writeInt(object.supplyDemand.total);
        dest.writeInt(object.unitCount);
        dest.writeAltCompactInt(1); // Version marker.
    }

    @Override
    public void writeValue(TaggedDataWriter dest, World source, Unit sourceB) {
        // Only the position id is written here, and the rest of the unit travels through
        // writeContent.
        Count.codec.write(dest, sourceB.position);
    }

    @Override
    public Unit readValue(ControlAwareReader source, World dest, int objectVersion) {
        // A bare Unit holding only its position is returned; mergeValue later fills every other
        // field on this same instance.
        Unit sourceB = new Unit(null);
        sourceB.position = Count.codec.read(source);

        return sourceB;
    }

    @Override
    public void mergeValue(ControlAwareReader source, World source1, Unit object, int objectVersion) {
        // These locals hold the entry counts read before each map or set; rateCount is used again
        // for the task count.
        int rateCount;
        int subRateCount;
        int greetingCount;
        int nation2ID;
        int offerIndex;
        object.goal = User.serializer.read(source);
        object.destination = User.serializer.read(source);
        object.visible = source.readBoolean();

        // Data older than version 2 has no tile or timestamp, so the tile is set to null and the
        // timestamp to 0.
        if (objectVersion >= 2) {
            object.tile = DateFormatter.codec.read(source);
            object.timestamp = source.readLong();
        } else {
            object.tile = (DateFormatter) null;
            object.timestamp = 0L;
        }

        object.payload = source.readBytes();
        // The profile id is resolved to its object through the World's getTokens.
        object.profile = source1.getTokens(Count.codec.read(source));

        if (objectVersion >= 8) {
            object.displayName = source.readString();
        } else {
            object.displayName = (String) null;
        }

        object.active = source.readBoolean();
        object.expiresAt = source.readLong();

        // Before version 3 no parent id was stored, so the parent is null.
        if (objectVersion >= 3) {
            Count parentId = Count.codec.read(source);
            object.parent = (parentId != null) ? source1.getActorFor(parentId) : null;
        } else {
            object.parent = (Unit) null;
        }

        Count tempBuildId = Count.codec.read(source);
        // A null container id leaves the container null; otherwise it is resolved through
        // getTieFor.
        object.container = (tempBuildId != null) ? source1.getTieFor(tempBuildId) : null;
        object.health = source.readInt();
        rateCount = source.readInt();
        // The map is created with the read count, and each entry gets a new one-slot array whose
        // slot INVERT holds the stored value.
        object.healthByCard = new StringMap(rateCount);

        for (int i = 0; i < rateCount; i++) {
            // The card id is resolved through the World before it is used as the map key.
            Card buff = source1.getCardFor(Count.codec.read(source));
            object.healthByCard.put(buff, new int[NOT_NULL_INITIALIS]);
            object.healthByCard.get(buff)[INVERT] = source.readInt();
        }

        object.priority = source.readInt();
        subRateCount = source.readInt();
        object.priorityByCard = new StringMap(subRateCount);

        for (int i = 0; i < subRateCount; i++) {
            Card buff = source1.getCardFor(Count.codec.read(source));
            object.priorityByCard.put(buff, new int[NOT_NULL_INITIALIS]);
            object.priorityByCard.get(buff)[INVERT] = source.readInt();
        }

        greetingCount = source.readInt();
        object.secondaryByCard = new StringMap(greetingCount);

        for (int i = 0; i < greetingCount; i++) {
            Card buff = source1.getCardFor(Count.codec.read(source));
            object.secondaryByCard.put(buff, new int[NOT_NULL_INITIALIS]);
            object.secondaryByCard.get(buff)[INVERT] = source.readInt();
        }

        offerIndex = source.readInt();
        object.tertiaryByCard = new StringMap(offerIndex);

        for (int i = 0; i < offerIndex; i++) {
            Card buff = source1.getCardFor(Count.codec.read(source));
            object.tertiaryByCard.put(buff, new int[NOT_NULL_INITIALIS]);
            object.tertiaryByCard.get(buff)[INVERT] = source.readInt();
        }

        // Before version 4 no hidden flag was stored, and the unit defaults to hidden.
        if (objectVersion >= 4) {
            object.hidden = source.readBoolean();
        } else {
            object.hidden = true;
        }

        object.primaryStat = LevelValue.Flags.readValue(source);
        object.secondaryStat = LevelValue.Flags.readValue(source);
        object.baseStat = LevelValue.Flags.readValue(source);
        object.currentStat = LevelValue.Flags.readValue(source);
        object.strength = source.readShort();
        object.maxStat = LevelValue.Flags.readValue(source);
        object.armorValue = source.readShort();

        // Below version 7 the five stat values are still read, which keeps the stream position in
        // step, and are then overwritten with VAL_100; for example, version 6 data keeps its
        // strength and armor but gets VAL_100 for every stat.
        if (objectVersion < 7) {
            object.primaryStat = LevelValue.VAL_100;
            object.secondaryStat = LevelValue.VAL_100;
            object.baseStat = LevelValue.VAL_100;
            object.currentStat = LevelValue.VAL_100;
            object.maxStat = LevelValue.VAL_100;
        }

        // Before version 4 both times default to -1.
        if (objectVersion >= 4) {
            object.readyTime = source.readLong();
            object.actionTime = source.readLong();
        } else {
            object.readyTime = -1;
            object.actionTime = -1;
        }

        object.morale = source.readByte();
        nation2ID = source.readInt();
        object.costMatrix = new StringMap(nation2ID);

        // A null card id is kept as a null key, which matches the way writeContent handles
        // costMatrix.
        for (int i = 0; i < nation2ID; i++) {
            Count buffID = Count.codec.read(source);
            Card buff;

            if (buffID != null) {
                buff = source1.getCardFor(buffID);
            } else {
                buff = null;
            }

            object.costMatrix.put(buff, new int[NOT_NULL_INITIALIS]);
            object.costMatrix.get(buff)[INVERT] = source.readInt();
        }

        // The presence flag decides whether a task id follows; false leaves currentTask null.
        if (source.readBoolean()) {
            object.currentTask = source1.getInvention(Count.codec.read(source));
        } else {
            object.currentTask = (Invention) null;
        }

        // rateCount is reused here for the number of task ids.
        rateCount = source.readInt();
        object.tasks = new TileSet(rateCount);

        for (int i = 0; i < rateCount; i++) {
            // Each task id is resolved to its object through the World's getInvention.
            object.tasks.add(source1.getInvention(Count.codec.read(source)));
        }

        // The path uses the same flag-then-id form and is resolved through getNoticeFor.
        if (source.readBoolean()) {
            object.path = source1.getNoticeFor(Count.codec.read(source));
        } else {
            object.path = (Envelope) null;
        }

        object.stats = Stats.serializer.read(source);
        object.visual = DiplomacyState.codec.readOptionalField(source, source1);
        // readOptionalField may return null, but setOwner is called unconditionally, so the stance
        // must have been written non-null.
        object.visual.setOwner(object);
        // The sight and abilities values are read with the optional-field readers, in the same
        // order as writeContent.
        object.sight = EventList.SERIALIZER.readOptionalField(source, source1);
        object.abilities = TurnQueue.serializer.readOptionalField(source, source1);
        // The two readInt calls run left to right, which matches the x-then-y order of writing.
        object.setCell(source1.getBoard().getTile(source.readInt(), source.readInt()));
        // The stance is read after the cell, matching the position it was written in.
        object.stance = ActorRegion.codec.readOptionalField(source, source1);

        // Before version 5 all four counters default to 0.
        if (objectVersion >= 5) {
            object.actionCount = source.readInt();
            object.attackCount = source.readInt();
            object.moveCount = source.readInt();
            object.defenseCount = source.readInt();
        } else {
            object.actionCount = 0;
            object.attackCount = 0;
            object.moveCount = 0;
            object.defenseCount = 0;
        }

        // Before version 6 both costs default to 0.
        if (objectVersion >= 6) {
            object.accumulatedCost = source.readLong();
            object.reverseCost = source.readLong();
        } else {
            object.accumulatedCost = 0;
            object.reverseCost = 0;
        }

        // Older versions leave the nation not exempt, with no food, supplies, demands or units.
        if (objectVersion >= 9) {
            object.exempt = source.readBoolean();
            object.food = source.readInt();
            object.supplies = source.readInt();
            object.foodDemand.total = source.readInt();
            object.supplyDemand.total = source.readInt();
            object.unitCount = source.readInt();
        }
    }

    @Override
    public int getFieldNumber() {
        // This is the version reported for the data, and mergeValue receives it as objectVersion
        // when reading.
        return VERSION;
    }
}
