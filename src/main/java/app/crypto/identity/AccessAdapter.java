/*
 * Converts an Access mode to and from its one-character symbol, under serializer version 1.
 */
package app.crypto.identity;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/** AccessAdapter.java: A v1 de/serializer for the Access type. */
public final class AccessAdapter extends AbstractSerializer<Permissions.Access> {

    @Override
    public void writeObject(TaggedDataWriter output, Permissions.Access object) {
        // Writes the symbol, such as 'w' for W, rather than the enum ordinal.
        output.writeChar(Permissions.Access.getSymbolOf(object));
    }

    @Override
    public Permissions.Access readObject(ControlAwareReader input, int version) {
        // A character that matches no mode yields null from fromSymbol, not an exception.
        return Permissions.Access.fromSymbol(input.readChar());
    }

    public int getVersion() {
        return 1;
    }

}
