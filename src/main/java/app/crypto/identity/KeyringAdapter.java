/*
 * Serializes a Keyring as its user followed by its shared secret, each through its own serializer.
 * Reading sets both fields directly without calling Keyring.of, so no secret is derived again.
 */
package app.crypto.identity;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** KeyringAdapter.java: A v1 de/serializer for the Keyring type. */
public final class KeyringAdapter extends AbstractSerializer<Keyring> {

    @Override
    public void writeObject(TaggedDataWriter output, Keyring object) {
        User.serializer.writeValue(output, Keyring.getIdentityOf(object));
        // Written after the user, because the reader takes the fields in this order.
        Keyring.SharedSecret.adapter.writeValue(output, Keyring.getSharedSecretOf(object));
    }

    @Override
    public Keyring readObject(ControlAwareReader input, int version) {
        Keyring object = new Keyring();
        Keyring.setIdentity(object, User.serializer.readValue(input));
        Keyring.setSharedSecret(object, Keyring.SharedSecret.adapter.readValue(input));
        return object;
    }

    public int getVersion() {
        return 1;
    }

}
