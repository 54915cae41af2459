/*
 * Writes an ArmState.ArmDefinition field by field and reads it back in the same order: strength,
 * combat type and the combat bonus map, then for defense, offense and restore each a points or
 * bonus value, a card-keyed cost map and a terrain or range value, then the restore amount and the
 * weather, terrain, concealment and ratio values. Maps go out as a count followed by key id and
 * value pairs; cards and inventions may be null and travel as a null id. readValue turns ids back
 * into objects through the ScenarioProvider and finishes by recalculating the scaled maximum.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.estate.codec.Target;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.cache.StringMap;
import app.model.card.Card;

public final class TroopCodec extends NullableCodec<ArmState.ArmDefinition, ScenarioProvider> {

    @Override
    public int getFieldNumber() {
        return 2;
    }

    @Override
    public void writeValue(final TaggedDataWriter buffer, final ScenarioProvider context, final ArmState.ArmDefinition obj) {
        buffer.writeInt(obj.maxStrength);
        // The combat type is stored as its id and resolved again with getTargetFor on reading.
        Count.SERIALIZER.writeValue(buffer, obj.combatType.getValue());
        buffer.writeInt(obj.combatBonuses.size());
        for (int i = 0; i < obj.combatBonuses.size(); i++) {
            // Entries go out in the map's index order, each as the target's id followed by its
            // bonus.
            final Target t = obj.combatBonuses.keyAt(i);
            Count.SERIALIZER.writeValue(buffer, t.getValue());
            buffer.writeInt(obj.combatBonuses.get(t));
        }
        // The speed factor takes a single byte, matching readByte on the way back.
        buffer.writeByte(obj.speedFactor);
        buffer.writeInt(obj.defenseBonus);
        buffer.writeInt(obj.defenseCosts.size());
        for (int i = 0; i < obj.defenseCosts.size(); i++) {
            final Card card = obj.defenseCosts.keyAt(i);
            // A null card key is written as a null id, and readValue turns a null id back into a
            // null key.
            Count.SERIALIZER.writeValue(buffer, (card != null) ? card.getCardId() : null);
            buffer.writeInt(obj.defenseCosts.get(card));
        }
        buffer.writeInt(obj.defensePoints);
        // No terrain is written as a null id, which reads back as a null terrain.
        Count.SERIALIZER.writeValue(buffer, (obj.defenseTerrain != null) ? obj.defenseTerrain.getId() : null);
        buffer.writeInt(obj.offensePoints);
        buffer.writeInt(obj.offenseCosts.size());
        for (int i = 0; i < obj.offenseCosts.size(); i++) {
            final Card card = obj.offenseCosts.keyAt(i);
            Count.SERIALIZER.writeValue(buffer, (card != null) ? card.getCardId() : null);
            buffer.writeInt(obj.offenseCosts.get(card));
        }
        buffer.writeInt(obj.offenseRange);
        Count.SERIALIZER.writeValue(buffer, (obj.offenseTerrain != null) ? obj.offenseTerrain.getId() : null);
        buffer.writeInt(obj.restoreBonus);
        buffer.writeInt(obj.restoreCosts.size());
        for (int i = 0; i < obj.restoreCosts.size(); i++) {
            final Card card = obj.restoreCosts.keyAt(i);
            Count.SERIALIZER.writeValue(buffer, (card != null) ? card.getCardId() : null);
            buffer.writeInt(obj.restoreCosts.get(card));
        }
        buffer.writeInt(obj.restoreRange);
        // Marker 2 comes before restoreAmount, the field readValue reads only at fieldVersion 2 or
        // later.
        buffer.writeAltCompactInt(2);
        buffer.writeInt(obj.restoreAmount);
        // A second marker, 1, comes before restoreHosted; readValue reads that field and all later
        // ones at any version.
        buffer.writeAltCompactInt(1);
        buffer.writeBoolean(obj.restoreHosted);
        buffer.writeInt(obj.rainEffect);
        buffer.writeInt(obj.snowEffect);
        buffer.writeInt(obj.terrainEffect);
        buffer.writeInt(obj.concealEffect);
        buffer.writeInt(obj.hideEffect);
        buffer.writeInt(obj.offenseRatio);
        buffer.writeInt(obj.defenseRatio);
        // restoreHosted and isRestoreHosted are two fields written in different places, and
        // readValue fills each from its own slot.
        buffer.writeBoolean(obj.isRestoreHosted);
    }

    @Override
    public ArmState.ArmDefinition readValue(final ControlAwareReader buffer, final ScenarioProvider context, final int fieldVersion) {
        final ArmState.ArmDefinition obj = new ArmState.ArmDefinition();
        obj.maxStrength = buffer.readInt();
        obj.combatType = context.getTargetFor(Count.SERIALIZER.readValue(buffer));
        final int bonuses = buffer.readInt();
        // The map is presized from the count just read.
        obj.combatBonuses = new StringMap<>(bonuses);
        for (int j = 0; j < bonuses; j++) {
            final Target t = context.getTargetFor(Count.SERIALIZER.readValue(buffer));
            obj.combatBonuses.put(t, buffer.readInt());
        }
        obj.speedFactor = buffer.readByte();
        obj.defenseBonus = buffer.readInt();
        final int defenseCosts = buffer.readInt();
        obj.defenseCosts = new StringMap<>(defenseCosts);
        for (int k = 0; k < defenseCosts; k++) {
            final Count defCostId = Count.SERIALIZER.readValue(buffer);
            // getCard is called only for a non-null id; a null id keeps a null key.
            final Card card2 = (defCostId != null) ? context.getCard(defCostId) : null;
            obj.defenseCosts.put(card2, buffer.readInt());
        }
        obj.defensePoints = buffer.readInt();
        final Count defTerrainId = Count.SERIALIZER.readValue(buffer);
        obj.defenseTerrain = ((defTerrainId != null) ? context.getInvention(defTerrainId) : null);
        obj.offensePoints = buffer.readInt();
        final int offenseCosts = buffer.readInt();
        obj.offenseCosts = new StringMap<>(offenseCosts);
        for (int l = 0; l < offenseCosts; l++) {
            final Count offCostId = Count.SERIALIZER.readValue(buffer);
            final Card card3 = (offCostId != null) ? context.getCard(offCostId) : null;
            obj.offenseCosts.put(card3, buffer.readInt());
        }
        obj.offenseRange = buffer.readInt();
        final Count offRangeId = Count.SERIALIZER.readValue(buffer);
        obj.offenseTerrain = ((offRangeId != null) ? context.getInvention(offRangeId) : null);
        obj.restoreBonus = buffer.readInt();
        final int restoreCosts = buffer.readInt();
        obj.restoreCosts = new StringMap<>(restoreCosts);
        for (int n = 0; n < restoreCosts; n++) {
            final Count restoreCostId = Count.SERIALIZER.readValue(buffer);
            final Card card4 = (restoreCostId != null) ? context.getCard(restoreCostId) : null;
            obj.restoreCosts.put(card4, buffer.readInt());
        }
        obj.restoreRange = buffer.readInt();
        // Data from before version 2 has no restore amount, so it starts at 0.
        if (fieldVersion >= 2) {
            obj.restoreAmount = buffer.readInt();
        }
        else {
            obj.restoreAmount = 0;
        }
        obj.restoreHosted = buffer.readBoolean();
        obj.rainEffect = buffer.readInt();
        obj.snowEffect = buffer.readInt();
        obj.terrainEffect = buffer.readInt();
        obj.concealEffect = buffer.readInt();
        obj.hideEffect = buffer.readInt();
        obj.offenseRatio = buffer.readInt();
        obj.defenseRatio = buffer.readInt();
        obj.isRestoreHosted = buffer.readBoolean();
        // Runs only after every field is filled in, so whatever it derives sees the values just
        // read.
        obj.recalculateScaledMax();
        return obj;
    }
}
