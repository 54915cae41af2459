/*
 * Writes a Binding as its channel User followed by its Token, and reads them back in that same
 * order.
 */
package app.data.codec;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final
class BindingCodec
		extends AbstractSerializer<Binding> {
	@Override
	public void writeObject(final TaggedDataWriter codec, final Binding object) {
		app.account.status.User.serializer.writeValue(codec, Binding.getChannel(object));
		Token.CODEC.writeValue(codec, Binding.getToken(object));
	}
	
	@Override
	public Binding readObject(
			final ControlAwareReader saver, final int versionSerial
	                         ) {
		// The channel is read first because the constructor needs it; the token is set afterwards.
		// Changing the write order alone would misalign the reads. versionSerial is not consulted.
		final Binding binding = new Binding(app.account.status.User.serializer.readValue(saver));
		Binding.setToken(binding, Token.CODEC.readValue(saver));
		return binding;
	}
	
	public int getVersion() {
		return 1;
	}
}
