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
     * Current save-format version returned by getFieldNumber; mergeValue reads any older version
     * and fills defaults for fields added later.
     */
    private static final int VERSION            = 8;
    /** Length of each single-value counter array. */
    private static final int NOT_NULL_INITIALIS = 1;
    /** Index of the value in a counter array. */
    private static final int INVERT             = 0;

    /**
     * Field order here must match mergeValue exactly. Each "version marker" names the format
     * version that added the fields following it; readers branch on objectVersion there, not on
     * the marker value.
     */
    @Override
    public void writeContent(TaggedDataWriter dest, World source, Unit object) {
        User.codec.write(dest, Unit.getGoal(object));
        User.codec.write(dest, Unit.getDestination(object));
        dest.writeBoolean(Unit.isVisible(object));
        // The tile and timestamp below are read only when objectVersion >= 2; older data gets a
        // null tile and timestamp 0.
        dest.writeAltCompactInt(2); // Version marker.
        DateFormatter.codec.write(dest, Unit.getTile(object));
        dest.writeLong(Unit.getTimestamp(object));
        dest.writeAltCompactInt(1); // Version marker.
        dest.writeBytes(Unit.getPayload(object));
        Count.codec.write(dest, (Unit.getProfile(object).getValue()));
        dest.writeAltCompactInt(8); // Version marker.
        dest.writeString(Unit.getDisplayName(object));
        dest.writeAltCompactInt(1); // Version marker.
        dest.writeBoolean(Unit.isActive(object));
        dest.writeLong(Unit.getExpiresAt(object));
        dest.writeAltCompactInt(3); // Version marker.
        // A null parent writes a null id, and mergeValue restores a null parent unit without a
        // lookup.
        Count.codec.write(dest, Unit.getParent(object) != null ? (Unit.getParent(object).getPositionValue()) : null);
        dest.writeAltCompactInt(1); // Version marker.
        Count tempBuildId = (Unit.getContainer(object) != null) ? Unit.getContainer(object).getValue() : null;
        Count.codec.write(dest, tempBuildId);
        dest.writeInt(Unit.getHealth(object));
        // Each cache is written as a count followed by (card id, first int of the value array)
        // pairs. Only element 0 of each array is stored, so arrays read back have length 1.
        dest.writeInt(Unit.getEffectCache(object).size());

        // size() and keyAt are called again on every pass, so the cache must not change while
        // writing or the count written above will not match the pairs.
        for (int i = 0; i < Unit.getEffectCache(object).size(); i++) {
            Card buff = (Card) Unit.getEffectCache(object).keyAt(i);
            Count.codec.write(dest, buff.getId());
            dest.writeInt(Unit.getEffectCache(object).get(buff)[0]);
        }

        dest.writeInt(Unit.getArmorValue(object));
        dest.writeInt(Unit.getTerrainCost(object).size());

        for (int i = 0; i < Unit.getTerrainCost(object).size(); i++) {
            Card buff = (Card) Unit.getTerrainCost(object).keyAt(i);
            Count.codec.write(dest, buff.getId());
            dest.writeInt(Unit.getTerrainCost(object).get(buff)[0]);
        }

        dest.writeInt(Unit.getTurnCostCache(object).size());

        for (int i = 0; i < Unit.getTurnCostCache(object).size(); i++) {
            Card buff = (Card) Unit.getTurnCostCache(object).keyAt(i);
            Count.codec.write(dest, buff.getId());
            dest.writeInt(Unit.getTurnCostCache(object).get(buff)[0]);
        }

        dest.writeInt(Unit.getCellCost(object).size());

        for (int i = 0; i < Unit.getCellCost(object).size(); i++) {
            Card buff = (Card) Unit.getCellCost(object).keyAt(i);
            Count.codec.write(dest, buff.getId());
            dest.writeInt(Unit.getCellCost(object).get(buff)[0]);
        }

        dest.writeAltCompactInt(4); // Version marker.
        dest.writeBoolean(Unit.isHidden(object));
        dest.writeAltCompactInt(1); // Version marker.
        // Five LevelValue fields are always written, but for objectVersion < 7 mergeValue reads
        // and then overwrites them with VAL_100.
        LevelValue.Flags.writeValue(dest, Unit.getPrimaryStat(object));
        LevelValue.Flags.writeValue(dest, Unit.getArmor(object));
        LevelValue.Flags.writeValue(dest, Unit.getBaseStat(object));
        LevelValue.Flags.writeValue(dest, Unit.getCurrentStat(object));
        dest.writeShort(Unit.getStrength(object));
        LevelValue.Flags.writeValue(dest, Unit.getMaxStat(object));
        dest.writeShort(Unit.getTempStat(object));
        dest.writeAltCompactInt(4); // Version marker.
        dest.writeLong(Unit.getReadyTime(object));
        dest.writeLong(Unit.getLastActionTime(object));
        dest.writeAltCompactInt(1); // Version marker.
        dest.writeByte(Unit.getMorale(object));
        dest.writeInt(Unit.getCostMatrix(object).size());

        // Unlike the other caches, a null key is allowed here; it is written as a null id and read
        // back as a null card.
        for (int i = 0; i < Unit.getCostMatrix(object).size(); i++) {
            Card key = (Card) Unit.getCostMatrix(object).keyAt(i);
            Count.codec.write(dest, (key != null) ? key.getId() : null);
            dest.writeInt(Unit.getCostMatrix(object).get(key)[0]);
        }

        if (Unit.getVisual(object) != null) {
            dest.writeBoolean(true);
            Count.codec.write(dest, Unit.getVisual(object).getValue());
        } else {
            dest.writeBoolean(false);
        }

        // The count is the queue size, but ids are written in ranking order and only for entries
        // found in the ranking. A queued entry missing from the ranking leaves fewer ids than the
        // count and breaks reading.
        dest.writeInt(Unit.getTaskQueue(object).size());

        for (int i = 0; i < source.getRankingCount(); i++) {
            Invention whList1 = source.getRankingAt(i);

            if (Unit.getTaskQueue(object).contains(whList1)) {
                Count.codec.write(dest, whList1.getValue());
            }
        }

        if (Unit.getTileSet(object) != null) {
            dest.writeBoolean(true);
            Count.codec.write(dest, Unit.getTileSet(object).getValue());
        } else {
            dest.writeBoolean(false);
        }

        Stats.serializer.write(dest, Unit.getCell(object));
        DiplomacyState.serializer.writeOptionalField(dest, source, Unit.getStance(object));
        Session.serializer.writeOptionalField(dest, source, Unit.getSight(object));
        TurnQueue.serializer.writeOptionalField(dest, source, Unit.getAbilities(object));
        // Current task is stored as an attack/defense pair and rebuilt through the task table
        // lookup on read; getCurrentTask must not be null.
        dest.writeInt(Unit.getCurrentTask(object).getBase().getAttack());
        dest.writeInt(Unit.getCurrentTask(object).getBase().getDefense());
        ActorRegion.serializer.writeOptionalField(dest, source, Unit.getPath(object));
        dest.writeAltCompactInt(5); // Version marker.
        dest.writeInt(Unit.getActionCount(object));
        dest.writeInt(Unit.getAttackCount(object));
        dest.writeInt(Unit.getMoveCount(object));
        dest.writeInt(Unit.getDefenseCount(object));
        dest.writeAltCompactInt(6); // Version marker.
        dest.writeLong(Unit.getAccumulatedCost(object));
        dest.writeLong(Unit.getReverseCost(object));
        dest.writeAltCompactInt(1); // Version marker.
    }

    @Override
    public void writeValue(TaggedDataWriter dest, World source, Unit sourceB) {
        Count.codec.write(dest, Unit.getPosition(sourceB));
    }

    /**
     * Builds an empty Unit holding only its position; the remaining fields are filled later by
     * mergeValue.
     */
    @Override
    public Unit readValue(ControlAwareReader source, World dest, int objectVersion) {
        Unit sourceB = new Unit(null);
        Unit.setPosition(sourceB, Count.codec.read(source));

        return sourceB;
    }

    /**
     * objectVersion gates each optional block. The fallback defaults are: null tile and 0
     * timestamp (<2), null name (<8), null parent (<3), hidden = true (<4), ready and last-action
     * times of -1 (<4), VAL_100 stats (<7), zero counters (<5), and zero costs (<6).
     */
    @Override
    public void mergeValue(ControlAwareReader source, World source1, Unit object, int objectVersion) {
        int rateCount;
        int subRateCount;
        int greetingCount;
        int nation2ID;
        int offerIndex;
        Unit.setGoal(object, User.codec.read(source));
        Unit.setDestination(object, User.codec.read(source));
        Unit.setVisible(object, source.readBoolean());

        if (objectVersion >= 2) {
            Unit.setTile(object, DateFormatter.codec.read(source));
            Unit.setTimestamp(object, source.readLong());
        } else {
            Unit.setTile(object, (DateFormatter) null);
            Unit.setTimestamp(object, 0L);
        }

        Unit.setPayload(object, source.readBytes());
        // The profile id always resolves through World.getTokens; unlike parent and container,
        // there is no null check.
        Unit.setProfile(object, source1.getTokens(Count.codec.read(source)));

        if (objectVersion >= 8) {
            Unit.setDisplayName(object, source.readString());
        } else {
            Unit.setDisplayName(object, (String) null);
        }

        Unit.setActive(object, source.readBoolean());
        Unit.setExpiresAt(object, source.readLong());

        if (objectVersion >= 3) {
            Count parentId = Count.codec.read(source);
            Unit.setParentUnit(object, (parentId != null) ? source1.getActorFor(parentId) : null);
        } else {
            Unit.setParentUnit(object, (Unit) null);
        }

        Count tempBuildId = Count.codec.read(source);
        Unit.setContainer(object, (tempBuildId != null) ? source1.getTieFor(tempBuildId) : null);
        Unit.setHealth(object, source.readInt());
        rateCount = source.readInt();
        Unit.setEffectCache(object, new StringMap(rateCount));

        for (int i = 0; i < rateCount; i++) {
            Card buff = source1.getCardFor(Count.codec.read(source));
            Unit.getEffectCache(object).put(buff, new int[NOT_NULL_INITIALIS]);
            Unit.getEffectCache(object).get(buff)[INVERT] = source.readInt();
        }

        Unit.setArmorValue(object, source.readInt());
        subRateCount = source.readInt();
        Unit.setTerrainCost(object, new StringMap(subRateCount));

        for (int i = 0; i < subRateCount; i++) {
            Card buff = source1.getCardFor(Count.codec.read(source));
            Unit.getTerrainCost(object).put(buff, new int[NOT_NULL_INITIALIS]);
            Unit.getTerrainCost(object).get(buff)[INVERT] = source.readInt();
        }

        greetingCount = source.readInt();
        Unit.setTurnCostCache(object, new StringMap(greetingCount));

        for (int i = 0; i < greetingCount; i++) {
            Card buff = source1.getCardFor(Count.codec.read(source));
            Unit.getTurnCostCache(object).put(buff, new int[NOT_NULL_INITIALIS]);
            Unit.getTurnCostCache(object).get(buff)[INVERT] = source.readInt();
        }

        offerIndex = source.readInt();
        Unit.setCellCost(object, new StringMap(offerIndex));

        for (int i = 0; i < offerIndex; i++) {
            Card buff = source1.getCardFor(Count.codec.read(source));
            Unit.getCellCost(object).put(buff, new int[NOT_NULL_INITIALIS]);
            Unit.getCellCost(object).get(buff)[INVERT] = source.readInt();
        }

        if (objectVersion >= 4) {
            Unit.setHidden(object, source.readBoolean());
        } else {
            Unit.setHidden(object, true);
        }

        Unit.setPrimaryStat(object, LevelValue.Flags.readValue(source));
        Unit.setArmor(object, LevelValue.Flags.readValue(source));
        Unit.setBaseStat(object, LevelValue.Flags.readValue(source));
        Unit.setCurrentStat(object, LevelValue.Flags.readValue(source));
        Unit.setStrength(object, source.readShort());
        Unit.setMaxStat(object, LevelValue.Flags.readValue(source));
        Unit.setTempStat(object, source.readShort());

        // This block runs after the stat reads so that the bytes are still consumed; only the
        // stored values are replaced.
        if (objectVersion < 7) {
            Unit.setPrimaryStat(object, LevelValue.VAL_100);
            Unit.setArmor(object, LevelValue.VAL_100);
            Unit.setBaseStat(object, LevelValue.VAL_100);
            Unit.setCurrentStat(object, LevelValue.VAL_100);
            Unit.setMaxStat(object, LevelValue.VAL_100);
        }

        if (objectVersion >= 4) {
            Unit.setReadyTime(object, source.readLong());
            Unit.setLastActionTime(object, source.readLong());
        } else {
            Unit.setReadyTime(object, -1);
            Unit.setLastActionTime(object, -1);
        }

        Unit.setMorale(object, source.readByte());
        nation2ID = source.readInt();
        Unit.setCostMatrix(object, new StringMap(nation2ID));

        for (int i = 0; i < nation2ID; i++) {
            Count buffID = Count.codec.read(source);
            Card buff;

            if (buffID != null) {
                buff = source1.getCardFor(buffID);
            } else {
                buff = null;
            }

            Unit.getCostMatrix(object).put(buff, new int[NOT_NULL_INITIALIS]);
            Unit.getCostMatrix(object).get(buff)[INVERT] = source.readInt();
        }

        if (source.readBoolean()) {
            Unit.setVisual(object, source1.getInvention(Count.codec.read(source)));
        } else {
            Unit.setVisual(object, (Invention) null);
        }

        rateCount = source.readInt();
        Unit.setTaskQueue(object, new TileSet(rateCount));

        // Entries are added in stored order, which is ranking order as written.
        for (int i = 0; i < rateCount; i++) {
            Unit.getTaskQueue(object).add(source1.getInvention(Count.codec.read(source)));
        }

        if (source.readBoolean()) {
            Unit.setTileSet(object, source1.getTileSetValue(Count.codec.read(source)));
        } else {
            Unit.setTileSet(object, (Envelope) null);
        }

        Unit.setCell(object, Stats.serializer.read(source));
        Unit.setStance(object, DiplomacyState.serializer.readOptionalField(source, source1));
        // readOptionalField may return null, but copyFrom is called unconditionally, so the stance
        // must have been written non-null.
        Unit.getStance(object).copyFrom(object);
        Unit.setSight(object, Session.serializer.readOptionalField(source, source1));
        Unit.setAbilities(object, TurnQueue.serializer.readOptionalField(source, source1));
        // The two readInt calls run left to right, which matches the attack-then-defense order of
        // writing.
        Unit.setCurrentTask(object, source1.getTaskTable().lookup(source.readInt(), source.readInt()));
        Unit.setPath(object, ActorRegion.serializer.readOptionalField(source, source1));

        if (objectVersion >= 5) {
            Unit.setActionCount(object, source.readInt());
            Unit.setAttackCount(object, source.readInt());
            Unit.setMoveCount(object, source.readInt());
            Unit.setDefenseCount(object, source.readInt());
        } else {
            Unit.setActionCount(object, 0);
            Unit.setAttackCount(object, 0);
            Unit.setMoveCount(object, 0);
            Unit.setDefenseCount(object, 0);
        }

        if (objectVersion >= 6) {
            Unit.setAccumulatedCost(object, source.readLong());
            Unit.setReverseCost(object, source.readLong());
        } else {
            Unit.setAccumulatedCost(object, 0);
            Unit.setReverseCost(object, 0);
        }
    }

    @Override
    public int getFieldNumber() {
        return VERSION;
    }
}
