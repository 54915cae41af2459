package app.battle.effect.skill;

import app.battle.effect.skill.LegacyAction;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class UnitMoveSerializer extends AbstractSerializer<UnitMove> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter writer, UnitMove move) {
		// The id first, then the nested action through its own serializer. readObject must read
		// them in this order.
		Count.SERIALIZER.write(writer, UnitMove.idOf(move));
		LegacyAction.SERIALIZER.write(writer, UnitMove.legacyActionOf(move));
	}

	@Override
	public UnitMove readObject(ControlAwareReader reader, int version) {
		UnitMove move = new UnitMove(null);
		UnitMove.setId(move, Count.SERIALIZER.read(reader));
		UnitMove.setLegacyAction(move, LegacyAction.SERIALIZER.read(reader));
		return move;
	}
}
