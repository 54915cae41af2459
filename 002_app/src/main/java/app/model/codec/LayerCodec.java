package app.model.codec;

import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.game.save.World;

/**
 * Serializes {@link ArmState} values: the strength, then the defending, attacking and restoring flags.
 *
 */
public final class LayerCodec extends NullableCodec<ArmState, World>
{
	@Override public void writeValue(TaggedDataWriter d, World e, ArmState x)
	{
		// Four fields in fixed order; read must consume them in the same order.
		d.writeInt(x.strength);
		d.writeBoolean(x.defending);
		d.writeBoolean(x.attacking);
		d.writeBoolean(x.restoring);
	}
	
	@Override public ArmState readValue(ControlAwareReader d, World e, int fieldVersion)
	{
		// No version branching, so this layout cannot change without breaking existing data.
		ArmState x = new ArmState();
		x.strength = d.readInt();
		x.defending = d.readBoolean();
		x.attacking = d.readBoolean();
		x.restoring = d.readBoolean();
		return x;
	}
	
	@Override public int getFieldNumber() { return 1; }
	
}
