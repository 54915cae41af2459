/*
 * Serializer for Sound2 at version 1; reading ignores the stream and always returns the shared
 * Sound2.EMPTY2.
 */
package app.film;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PictureSerializer extends AbstractSerializer<Sound2> {

	public int getVersion() {
		return 1;
	}


	@Override
	public void writeObject(TaggedDataWriter p, Sound2 s) {

	}


	public Sound2 readObject(ControlAwareReader p, int version) {
		return Sound2.EMPTY2;
	}
}
