/*
 * Stores a SetTilePower as its position, written with Count.SERIALIZER, followed by its level,
 * written with LevelValue.FLAGS. Reading restores both in the same order into a new instance
 * without checking the object version.
 */
package app.battle.effect.skill;

import app.diplomacy.LevelValue;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SetTilePowerSerializer extends AbstractSerializer<SetTilePower> {
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(final TaggedDataWriter output, final SetTilePower object) {
		Count.SERIALIZER.writeValue(output, SetTilePower.getPosition(object));
		LevelValue.FLAGS.writeValue(output, SetTilePower.getValue(object));
	}

	@Override
	public SetTilePower readObject(final ControlAwareReader input, final int objectVersion) {
		final SetTilePower instance = new SetTilePower();
		SetTilePower.setPosition(instance, Count.SERIALIZER.readValue(input));
		SetTilePower.setValue(instance, LevelValue.FLAGS.readValue(input));
		return instance;
	}
}
