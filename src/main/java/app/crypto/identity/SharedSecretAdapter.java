/*
 * Serializes a shared secret as two byte arrays, the secret-key bytes and then the truncated hash.
 * It reads them back in that order without computing the hash again.
 */
package app.crypto.identity;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** SharedSecretAdapter.java: A v1 de/serializer for the SharedSecret type. */
public final class SharedSecretAdapter extends AbstractSerializer<Keyring.SharedSecret> {

    @Override
    public void writeObject(TaggedDataWriter output, Keyring.SharedSecret object) {
        output.writeBytes(Keyring.SharedSecret.getSecretBytesOf(object));
        // The second array is the hash kept by derive, and the reader must take secretBytes first.
        output.writeBytes(Keyring.SharedSecret.getPublicBytesOf(object));
    }

    @Override
    public Keyring.SharedSecret readObject(ControlAwareReader input, int version) {
        Keyring.SharedSecret object = new Keyring.SharedSecret();
        Keyring.SharedSecret.setSecretBytes(object, input.readBytes());
        Keyring.SharedSecret.setPublicBytes(object, input.readBytes());
        return object;
    }

    public int getVersion() {
        return 1;
    }

}
