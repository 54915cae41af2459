/*
 * Encodes an EntityRefPair as its primary then its secondary Picture, both through
 * Picture.FACTORY, and reads them back in the same order. The secondary is written even when null,
 * so null handling rests with that factory.
 */
package app.estate.codec;

import app.film.Picture;
import app.io.buffer.TaggedDataWriter;
import app.io.buffer.ControlAwareReader;
import app.loader2.AbstractSerializer;

public final class EntityRefPairSerializer extends AbstractSerializer<EntityRef.EntityRefPair> {

	@Override
	public void writeObject(TaggedDataWriter e, EntityRef.EntityRefPair value) {
		Picture.FACTORY.writeValue(e, value.primary);
		Picture.FACTORY.writeValue(e, value.secondary);
	}

	@Override
	public EntityRef.EntityRefPair readObject(ControlAwareReader d, int version) {
		EntityRef.EntityRefPair result = new EntityRef.EntityRefPair();
		result.primary = Picture.FACTORY.readValue(d);
		result.secondary = Picture.FACTORY.readValue(d);
		return result;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
