package app.battle.effect.skill;

import app.diplomacy.LevelValue;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class UnitMoveSerializer extends AbstractSerializer<LegacyAction> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter writer, LegacyAction move) {
		// The unit reference first, then the level through its own serializer. readObject must read
		// them in this order.
		Count.SERIALIZER.write(writer, LegacyAction.getSourceRef(move));
		LevelValue.SERIALIZER.write(writer, LegacyAction.getRate(move));
	}

	@Override
	public LegacyAction readObject(ControlAwareReader reader, int version) {
		LegacyAction move = new LegacyAction();
		LegacyAction.setSourceRef(move, Count.SERIALIZER.read(reader));
		LegacyAction.setRate(move, LevelValue.SERIALIZER.read(reader));
		return move;
	}
}
