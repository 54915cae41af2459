/*
 * Serializes an Identity as its user followed by its public key, passing each field to that type's
 * own serializer, and reads them back in the same order.
 */
package app.crypto.identity;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** IdentityAdapter.java: A v1 de/serializer for the Identity type. */
public final class IdentityAdapter extends AbstractSerializer<Identity> {

    @Override
    public void writeObject(TaggedDataWriter output, Identity object) {
        User.serializer.writeValue(output, Identity.getUserIdOf(object));
        // The key follows the user, and readObject depends on this order.
        Identity.PublicKey.adapter.writeValue(output, Identity.getKeyOf(object));
    }

    @Override
    public Identity readObject(ControlAwareReader input, int version) {
        Identity object = new Identity();
        Identity.setUserId(object, User.serializer.readValue(input));
        // Reads the key after the user, which matches writeObject.
        Identity.setKey(object, Identity.PublicKey.adapter.readValue(input));
        return object;
    }

    public int getVersion() {
        return 1;
    }

}
