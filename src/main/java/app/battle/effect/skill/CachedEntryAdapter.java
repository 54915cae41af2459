package app.battle.effect.skill;

import app.diplomacy.SetupSource.Entry.ActionType;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import game.map.hex.HexCoordinate;

/**
 * Writes every field of a SkillEntry in declaration order: the ten counts, the four amounts, the
 * action type and the position; readObject reads them back in that order.
 */
public final class CachedEntryAdapter extends AbstractSerializer<SkillEntry> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter writer, SkillEntry entry) {
		Count.CODEC.writeValue(writer, entry.first);
		Count.CODEC.writeValue(writer, entry.second);
		Count.CODEC.writeValue(writer, entry.third);
		Count.CODEC.writeValue(writer, entry.fourth);
		Count.CODEC.writeValue(writer, entry.fifth);
		Count.CODEC.writeValue(writer, entry.sixth);
		Count.CODEC.writeValue(writer, entry.seventh);
		Count.CODEC.writeValue(writer, entry.eighth);
		Count.CODEC.writeValue(writer, entry.ninth);
		Count.CODEC.writeValue(writer, entry.duration);
		writer.writeInt(entry.cost);
		writer.writeInt(entry.power);
		writer.writeInt(entry.damage);
		writer.writeInt(entry.count);
		ActionType.SERIALIZER.writeValue(writer, entry.owner);
		HexCoordinate.SERIALIZER.writeValue(writer, entry.mode);
	}

	@Override
	public SkillEntry readObject(ControlAwareReader reader, int version) {
		SkillEntry entry = new SkillEntry();
		entry.first = Count.CODEC.readValue(reader);
		entry.second = Count.CODEC.readValue(reader);
		entry.third = Count.CODEC.readValue(reader);
		entry.fourth = Count.CODEC.readValue(reader);
		entry.fifth = Count.CODEC.readValue(reader);
		entry.sixth = Count.CODEC.readValue(reader);
		entry.seventh = Count.CODEC.readValue(reader);
		entry.eighth = Count.CODEC.readValue(reader);
		entry.ninth = Count.CODEC.readValue(reader);
		entry.duration = Count.CODEC.readValue(reader);
		entry.cost = reader.readInt();
		entry.power = reader.readInt();
		entry.damage = reader.readInt();
		entry.count = reader.readInt();
		entry.owner = ActionType.SERIALIZER.readValue(reader);
		entry.mode = HexCoordinate.SERIALIZER.readValue(reader);
		return entry;
	}
}
