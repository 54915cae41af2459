/*
 * Writes a MoveAction2 as sixteen values in a fixed order: four ids, the kind, the helper id and
 * quantity, the tool id and quantity, four more ids, then unitCount, extraCount and bonus.
 * readObject reads them back in the same order into a new MoveAction2 through its static setters.
 * The version is 1, and readObject does not branch on it.
 */
package app.battle.effect.skill;

import app.diplomacy.DiplomacyEvents.Agreement.ActionType;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class MoveActionSerializer extends AbstractSerializer<MoveAction2> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter writer, MoveAction2 action) {
		Count.SERIALIZER.write(writer, MoveAction2.sourceTileOf(action));
		Count.SERIALIZER.write(writer, MoveAction2.targetTileOf(action));
		Count.SERIALIZER.write(writer, MoveAction2.sourceUnitOf(action));
		Count.SERIALIZER.write(writer, MoveAction2.targetUnitOf(action));
		ActionType.serializer.write(writer, MoveAction2.kindOf(action));
		Count.SERIALIZER.write(writer, MoveAction2.helperOf(action));
		writer.writeInt(MoveAction2.helperQtyOf(action));
		Count.SERIALIZER.write(writer, MoveAction2.toolUsedOf(action));
		writer.writeInt(MoveAction2.toolQtyOf(action));

		Count.SERIALIZER.write(writer, MoveAction2.agreement1Of(action));
		Count.SERIALIZER.write(writer, MoveAction2.agreement2Of(action));
		Count.SERIALIZER.write(writer, MoveAction2.destTileOf(action));
		Count.SERIALIZER.write(writer, MoveAction2.tileRefOf(action));

		writer.writeInt(MoveAction2.unitCountOf(action));
		writer.writeInt(MoveAction2.extraCountOf(action));
		writer.writeInt(MoveAction2.bonusOf(action));
	}

	@Override
	public MoveAction2 readObject(ControlAwareReader reader, int version) {
		// Built through the serializer-only constructor with null, so a deserialized action has
		// never passed through create's checks.
		MoveAction2 action = new MoveAction2(null);
		// The read order mirrors writeObject field for field, using the setter-to-field mapping in
		// MoveAction2 rather than the setter names. Moving any call here shifts every later field.
		MoveAction2.setSourceLocation(action, Count.SERIALIZER.read(reader));
		MoveAction2.setSourceLocationRef(action, Count.SERIALIZER.read(reader));
		MoveAction2.setTargetLocationRef(action, Count.SERIALIZER.read(reader));
		MoveAction2.setTargetUnitRef(action, Count.SERIALIZER.read(reader));
		MoveAction2.setKind(action, ActionType.serializer.read(reader));
		MoveAction2.setTargetLocation(action, Count.SERIALIZER.read(reader));
		MoveAction2.setHelperQty(action, reader.readInt());
		MoveAction2.setSourceTileLocRef(action, Count.SERIALIZER.read(reader));
		MoveAction2.setToolQty(action, reader.readInt());
		MoveAction2.setTargetTileLocRef(action, Count.SERIALIZER.read(reader));
		MoveAction2.setDestLocation(action, Count.SERIALIZER.read(reader));
		MoveAction2.setDestTileRef(action, Count.SERIALIZER.read(reader));
		MoveAction2.setTileRefId(action, Count.SERIALIZER.read(reader));
		MoveAction2.setUnitCount(action, reader.readInt());
		MoveAction2.setExtraCount(action, reader.readInt());
		MoveAction2.setBonus(action, reader.readInt());
		return action;
	}
}
