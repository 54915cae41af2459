/*
 * TargetSerializer writes a Target's id and then its name, and reads them back in that order
 * through Target's static setters.
 */
package app.estate.codec;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TargetSerializer extends AbstractSerializer<Target> {
    public @Override void writeObject(TaggedDataWriter taggedDataWriter, Target value) {
        Count.CODEC.writeValue(taggedDataWriter, Target.getId(value));

        taggedDataWriter.writeString(Target.nameOf(value));
    }

    public @Override Target readObject(ControlAwareReader dataReader, int version) {
        Target target = new Target(null);

        Target.setId(target, Count.CODEC.readValue(dataReader));

        Target.assignName(target, dataReader.readString());

        return target;
    }

    public @Override int getVersion() {
        return 1;
    }
}
