package app.climate.biome;

import app.game.map.Tile;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ClimateDataAdapter extends AbstractSerializer<Layer> {
    @Override
    public void writeObject(TaggedDataWriter buffer, Layer obj) {
        Count.serializer.writeValue(buffer, Layer.getCacheKey(obj));
        buffer.writeString(obj.getName());
        buffer.writeBoolean(obj.isEnabled());
        buffer.writeBoolean(Layer.isLoaded(obj));
        buffer.writeBoolean(obj.isCompressed());
        buffer.writeBoolean(obj.isTransparent());
        buffer.writeInt(obj.getZoomLevel());
        buffer.writeInt(obj.getTileSize());
        buffer.writeInt(obj.getBorder());
        buffer.writeBoolean(obj.isDirty());
        buffer.writeInt(obj.getPageSize());
        buffer.writeByte((byte)(obj.getSource() != null ? obj.getSource().ordinal() : -1));
        buffer.writeByte((byte)(obj.getCursor() != null ? obj.getCursor().ordinal() : -1));
        buffer.writeInt(obj.getQuality());
        buffer.writeInt(obj.getRowCount());
        buffer.writeInt(obj.getColumnCount());
    }

    @Override
    public Layer readObject(ControlAwareReader reader, int version) {
        Layer data = new Layer();
        Layer.setCacheKey(data, Count.serializer.readValue(reader));
        Layer.setName(data, reader.readString());
        Layer.setEnabled(data, reader.readBoolean());
        Layer.setLoaded(data, reader.readBoolean());
        Layer.setCompressed(data, reader.readBoolean());
        Layer.setTransparent(data, reader.readBoolean());
        Layer.setZoomLevel(data, reader.readInt());
        Layer.setTileSize(data, reader.readInt());
        Layer.setBorder(data, reader.readInt());
        Layer.setDirty(data, reader.readBoolean());
        Layer.setPageSize(data, reader.readInt());
        byte b = reader.readByte();
        Layer.setSource(data, b >= 0 ? Tile.Terrain.getAll()[b] : null);
        b = reader.readByte();
        Layer.setCursor(data, b >= 0 ? Tile.Feature.getAll()[b] : null);
        Layer.setQuality(data, reader.readInt());
        Layer.setRowCount(data, reader.readInt());
        Layer.setColumnCount(data, reader.readInt());
        return data;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
