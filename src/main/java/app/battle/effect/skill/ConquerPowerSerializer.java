/*
 * Writes a ConquerPower's single target position with Count.SERIALIZER and reads it back into a
 * new instance; the stored object version is not consulted when reading.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ConquerPowerSerializer extends AbstractSerializer<ConquerPower> {
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(final TaggedDataWriter output, final ConquerPower object) {
		Count.SERIALIZER.writeValue(output, ConquerPower.getTarget(object));
	}

	@Override
	public ConquerPower readObject(final ControlAwareReader input, final int objectVersion) {
		final ConquerPower instance = new ConquerPower();
		ConquerPower.setTarget(instance, Count.SERIALIZER.readValue(input));
		return instance;
	}
}
