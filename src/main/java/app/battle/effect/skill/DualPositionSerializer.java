/*
 * Serializes a TileSwapAction as two positions, source first and target second, both with
 * Count.SERIALIZER. readObject reads them back in the same order into a new instance, so changing
 * the order in only one method would swap the two fields. The object version is not used.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class DualPositionSerializer extends AbstractSerializer<TileSwapAction> {
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(final TaggedDataWriter output, final TileSwapAction object) {
		Count.SERIALIZER.writeValue(output, TileSwapAction.getSource(object));
		Count.SERIALIZER.writeValue(output, TileSwapAction.getTarget(object));
	}

	@Override
	public TileSwapAction readObject(final ControlAwareReader input, final int objectVersion) {
		final TileSwapAction instance = new TileSwapAction();
		TileSwapAction.setSource(instance, Count.SERIALIZER.readValue(input));
		TileSwapAction.setTarget(instance, Count.SERIALIZER.readValue(input));
		return instance;
	}
}
