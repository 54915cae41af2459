package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Writes the source, target and destination counts and then the label, in the order the
 * dispatched command (ThreeRefString) stores them; readObject reads them back in that order.
 */
public final class NamedLocationAdapter extends AbstractSerializer<MoveSkill> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter writer, MoveSkill move) {
		Count.CODEC.writeValue(writer, move.source);
		Count.CODEC.writeValue(writer, move.target);
		Count.CODEC.writeValue(writer, move.destination);
		writer.writeString(move.label);
	}

	@Override
	public MoveSkill readObject(ControlAwareReader reader, int version) {
		MoveSkill move = new MoveSkill();
		move.source = Count.CODEC.readValue(reader);
		move.target = Count.CODEC.readValue(reader);
		move.destination = Count.CODEC.readValue(reader);
		move.label = reader.readString();
		return move;
	}
}
