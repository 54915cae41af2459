/*
 * Encodes an EntityRef as just its Count id through Count.serializer; reading builds a fresh
 * EntityRef and sets the field directly, bypassing assignId and its single-assignment check.
 */
package app.estate.codec;

import app.id.Count;
import app.io.buffer.TaggedDataWriter;
import app.io.buffer.ControlAwareReader;
import app.loader2.AbstractSerializer;

public final class EntityRefSerializer extends AbstractSerializer<EntityRef> {

	@Override
	public void writeObject(TaggedDataWriter e, EntityRef value) {
		Count.serializer.writeValue(e, value.id);
	}

	@Override
	public EntityRef readObject(ControlAwareReader d, int version) {
		EntityRef result = new EntityRef();
		result.id = Count.serializer.readValue(d);
		return result;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
