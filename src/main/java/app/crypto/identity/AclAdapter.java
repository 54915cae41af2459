/*
 * Writes an Acl as its three general permission sets, an int entry count, and then one user and
 * permissions pair per entry. Reading takes the same fields in the same order to rebuild it.
 */
package app.crypto.identity;

import app.account.status.User;
import app.cache.StringMap;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** AclAdapter.java: A v1 de/serializer for the Acl type. */
public final class AclAdapter extends AbstractSerializer<Acl> {

    @Override
    public void writeObject(TaggedDataWriter output, Acl object) {
        Permissions.adapter.writeValue(output, Acl.getPrimaryPermissionsOf(object));
        Permissions.adapter.writeValue(output, Acl.getSecondaryPermissionsOf(object));
        Permissions.adapter.writeValue(output, Acl.getTertiaryPermissionsOf(object));
        // The count comes before the pairs so the reader knows how many to take. An Acl with two
        // user entries writes 2 and then two user/permissions pairs.
        output.writeInt(Acl.getEntriesOf(object).size());
        for (int i = 0; i < Acl.getEntriesOf(object).size(); i++) {
            User.serializer.writeValue(output, Acl.getEntriesOf(object).keyAt(i));
            Permissions.adapter.writeValue(output, Acl.getEntriesOf(object).valueAt(i));
        }
    }

    @Override
    public Acl readObject(ControlAwareReader input, int version) {
        Acl object = new Acl();
        Acl.setPrimaryPermissions(object, Permissions.adapter.readValue(input));
        Acl.setSecondaryPermissions(object, Permissions.adapter.readValue(input));
        Acl.setTertiaryPermissions(object, Permissions.adapter.readValue(input));
        // This is the count written by writeObject, and it also sizes the new map.
        int length = input.readInt();
        Acl.setEntries(object, new StringMap<>(length));
        for (int i = 0; i < length; i++) {
            // The user key is read before its permissions, which matches the write order.
            Acl.getEntriesOf(object).put(User.serializer.readValue(input), Permissions.adapter.readValue(input));
        }
        return object;
    }

    public int getVersion() {
        return 1;
    }

}
