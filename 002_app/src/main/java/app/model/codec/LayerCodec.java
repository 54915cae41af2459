package app.model.codec;

import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.game.save.World;

/**
 * Serializes {@link Entry} values: one int, then three flags.
 *
 */
public final class LayerCodec extends NullableCodec<Entry, World>
{
	@Override public void writeValue(TaggedDataWriter d, World e, Entry x)
	{
		// Four fields in fixed order; read must consume them in the same order.
		d.writeInt(x.value);
		d.writeBoolean(x.first);
		d.writeBoolean(x.second);
		d.writeBoolean(x.third);
	}
	
	@Override public Entry readValue(ControlAwareReader d, World e, int fieldVersion)
	{
		// No version branching, so this layout cannot change without breaking existing data.
		Entry x = new Entry();
		x.value = d.readInt();
		x.first = d.readBoolean();
		x.second = d.readBoolean();
		x.third = d.readBoolean();
		return x;
	}
	
	@Override public int getFieldNumber() { return 1; }
	
}
