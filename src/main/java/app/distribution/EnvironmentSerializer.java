/*
 * Writes a Platform as its getKey string and rebuilds it with Platform.fromLabel, so a round trip
 * works only if fromLabel accepts what getKey produces.
 */
package app.distribution;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EnvironmentSerializer extends AbstractSerializer<Platform> {

    @Override
    public void writeObject(TaggedDataWriter out, Platform value) {
        out.writeString(value.getKey());
    }

    @Override
    public Platform readObject(ControlAwareReader in, int version) {
        return Platform.fromLabel(in.readString());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
