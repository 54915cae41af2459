/*
 * Stores a Role as its one-character symbol and looks the role up again by that symbol when
 * reading.
 */
package app.crypto.identity;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** RoleAdapter.java: A v1 de/serializer for the Role type. */
public final class RoleAdapter extends AbstractSerializer<Role> {

    @Override
    public void writeObject(TaggedDataWriter output, Role object) {
        output.writeChar(Role.getSymbolOf(object));
    }

    @Override
    public Role readObject(ControlAwareReader input, int version) {
        // fromSymbol returns null for a character that matches no role, such as 'X'.
        return Role.fromSymbol(input.readChar());
    }

    public int getVersion() {
        return 1;
    }

}
