/*
 * Writes a ClimateCell as its layer's id, its weight and, from version 2, its permanent flag; the
 * Layer itself is not written, and reading resolves the id back to a Layer through the World
 * passed as context.
 */
package app.climate.biome;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class ClimateCellAdapter extends NullableCodec<ClimateCell, World> {
    @Override
    public void writeValue(TaggedDataWriter buffer, World ctx, ClimateCell obj) {
        Count.serializer.writeValue(buffer, obj.getData().getId());
        buffer.writeInt(obj.getWeight());
        buffer.writeAltCompactInt(2);
        buffer.writeBoolean(obj.permanent);
        buffer.writeAltCompactInt(1);
    }

    @Override
    public ClimateCell readValue(ControlAwareReader reader, World context, int version) {
        ClimateCell r = new ClimateCell();
        r.setData(context.getLayer(Count.serializer.readValue(reader)));
        r.setWeight(reader.readInt());
        // Data from version 1 carries no flag, so permanent keeps its default false.
        if (version >= 2) r.permanent = reader.readBoolean();
        return r;
    }

    @Override
    public int getFieldNumber() {
        return 2;
    }
}
