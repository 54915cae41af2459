/*
 * Persists a Token as just its held Uid through Uid.codec, and rebuilds it by wrapping the Uid it
 * reads in a new Token.
 */
package app.data.codec;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TokenCodec extends AbstractSerializer<Token>{
	@Override
	public void writeObject(TaggedDataWriter codec, Token object) {
		Uid.codec.writeValue(codec, object.getValue());
	}
	@Override
	public Token readObject(ControlAwareReader saver, int versionSerial) {
		return new Token(Uid.codec.readValue(saver));
	}
	public int getVersion() {
		return 1;
	}
}
