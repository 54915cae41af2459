/*
 * Encodes a GeneratorComponent that carries no data. Writing emits only the marker value 1, and
 * reading ignores the stream and returns a fresh GeneratorComponent.
 */
package app.model.codec;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class EmptyOptionsCodec extends NullableCodec<GeneratorComponent, World> {
    @Override
    public void writeValue(TaggedDataWriter out, World context, GeneratorComponent component) {
        out.writeAltCompactInt(1);
    }

    @Override
    public GeneratorComponent readValue(ControlAwareReader in, World context, int min) {
        // Nothing is read from the input, so the min argument has no effect here.
        return new GeneratorComponent();
    }

    @Override
    public int getFieldNumber() {
        return 1;
    }
}
