/*
 * Serializes a secret key as its raw bytes and reads them back into a new SecretKey. Both
 * directions use the one byte-array field.
 */
package app.crypto.identity;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** SecretKeyAdapter.java: A v1 de/serializer for the SecretKey type. */
public final class SecretKeyAdapter extends AbstractSerializer<Keyring.SecretKey> {

    @Override
    public void writeObject(TaggedDataWriter output, Keyring.SecretKey object) {
        output.writeBytes(Keyring.SecretKey.getBytesOf(object));
    }

    @Override
    public Keyring.SecretKey readObject(ControlAwareReader input, int version) {
        Keyring.SecretKey object = new Keyring.SecretKey();
        // Equality and hashing of the result compare these bytes by content.
        Keyring.SecretKey.setBytes(object, input.readBytes());
        return object;
    }

    public int getVersion() {
        return 1;
    }

}
