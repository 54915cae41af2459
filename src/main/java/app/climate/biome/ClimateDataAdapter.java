/*
 * Saves and restores a Layer field by field in one fixed order, at format version 2. readObject
 * must read exactly the sequence writeObject writes, so any new field has to be added at the same
 * point in both methods.
 */
package app.climate.biome;

import app.game.map.Tile;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ClimateDataAdapter extends AbstractSerializer<Layer> {
    @Override
    public void writeObject(TaggedDataWriter buffer, Layer obj) {
        Count.serializer.writeValue(buffer, obj.cacheKey);
        buffer.writeString(obj.getName());
        buffer.writeBoolean(obj.isEnabled());
        buffer.writeBoolean(obj.loaded);
        buffer.writeBoolean(obj.isCompressed());
        buffer.writeBoolean(obj.isTransparent());
        buffer.writeInt(obj.getZoomLevel());
        buffer.writeInt(obj.getTileSize());
        buffer.writeInt(obj.getBorder());
        buffer.writeBoolean(obj.isDirty());
        buffer.writeInt(obj.getPageSize());
        // Enum references are stored as their ordinal in one byte, with -1 for null; readObject
        // maps a negative byte back to null, so only ordinals 0 to 127 round-trip.
        buffer.writeByte((byte)(obj.getSource() != null ? obj.getSource().ordinal() : -1));
        buffer.writeByte((byte)(obj.getCursor() != null ? obj.getCursor().ordinal() : -1));
        buffer.writeInt(obj.getQuality());
        buffer.writeInt(obj.getRowCount());
        buffer.writeInt(obj.getColumnCount());
        buffer.writeAltCompactInt(2);
        buffer.writeInt(obj.cost);
        buffer.writeAltCompactInt(1);
    }

    @Override
    public Layer readObject(ControlAwareReader reader, int version) {
        Layer data = new Layer();
        data.cacheKey = Count.serializer.readValue(reader);
        data.setName(reader.readString());
        data.setEnabled(reader.readBoolean());
        data.setLoaded(reader.readBoolean());
        data.setCompressed(reader.readBoolean());
        data.setTransparent(reader.readBoolean());
        data.setZoomLevel(reader.readInt());
        data.setTileSize(reader.readInt());
        data.setBorder(reader.readInt());
        data.setDirty(reader.readBoolean());
        data.setPageSize(reader.readInt());
        byte b = reader.readByte();
        // Indexes the Terrain list by the saved ordinal, so the order of that list must match the
        // one in use when the data was written.
        data.setSource(b >= 0 ? Tile.Terrain.getAll()[b] : null);
        b = reader.readByte();
        data.setCursor(b >= 0 ? Tile.Feature.getAll()[b] : null);
        data.setQuality(reader.readInt());
        data.setRowCount(reader.readInt());
        data.setColumnCount(reader.readInt());
        // cost exists only from version 2; older data leaves it at whatever new Layer() gives it.
        if (version >= 2) data.cost = reader.readInt();
        return data;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
