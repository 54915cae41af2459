/*
 * Serializes a TransferPower as its first key and then its second key, both with Count.SERIALIZER,
 * and reads them back in that order into a new instance so the moved piece and the host keep their
 * roles. The object version is ignored.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TransferPowerSerializer extends AbstractSerializer<TransferPower> {
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(final TaggedDataWriter output, final TransferPower object) {
		Count.SERIALIZER.writeValue(output, TransferPower.getFirst(object));
		Count.SERIALIZER.writeValue(output, TransferPower.getSecond(object));
	}

	@Override
	public TransferPower readObject(final ControlAwareReader input, final int objectVersion) {
		final TransferPower instance = new TransferPower();
		TransferPower.setFirst(instance, Count.SERIALIZER.readValue(input));
		TransferPower.setSecond(instance, Count.SERIALIZER.readValue(input));
		return instance;
	}
}
