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
		// From version 2: hidden, the size bonus, terrain-bound and the template's offset.
		d.writeTag(2);
		d.writeBoolean(x.hidden);
		d.writeInt(x.getSize().value);
		d.writeBoolean(x.getTerrainRules().terrainBound);
		d.writeBoolean(x.getTemplate().offset);
	}
	
	@Override public ArmState readValue(ControlAwareReader d, World e, int fieldVersion)
	{
		// The four first fields stand in every version; version 2 adds the rest after them.
		ArmState x = new ArmState();
		x.strength = d.readInt();
		x.defending = d.readBoolean();
		x.attacking = d.readBoolean();
		x.restoring = d.readBoolean();
		// Data written before version 2 leaves these off and 0.
		if (fieldVersion >= 2)
		{
			x.hidden = d.readBoolean();
			x.getSize().value = d.readInt();
			x.getTerrainRules().terrainBound = d.readBoolean();
			x.getTemplate().offset = d.readBoolean();
		}
		return x;
	}
	
	@Override public int getFieldNumber() { return 2; }
	
}
