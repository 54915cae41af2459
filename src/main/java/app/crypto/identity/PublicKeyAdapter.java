/*
 * Serializes a public key as its raw byte array and reads that array back into a new PublicKey.
 */
package app.crypto.identity;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** PublicKeyAdapter.java: A v1 de/serializer for the PublicKey type. */
public final class PublicKeyAdapter extends AbstractSerializer<Identity.PublicKey> {

    @Override
    public void writeObject(TaggedDataWriter output, Identity.PublicKey object) {
        output.writeBytes(Identity.PublicKey.getBytesOf(object));
    }

    @Override
    public Identity.PublicKey readObject(ControlAwareReader input, int version) {
        Identity.PublicKey object = new Identity.PublicKey();
        // The bytes are assigned as read, and equality and hashing of the result compare them by
        // content.
        Identity.PublicKey.setBytes(object, input.readBytes());
        return object;
    }

    public int getVersion() {
        return 1;
    }

}
