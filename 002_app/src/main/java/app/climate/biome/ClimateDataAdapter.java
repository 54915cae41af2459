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
        buffer.writeString(Layer.getName(obj));
        buffer.writeBoolean(Layer.isEnabled(obj));
        buffer.writeBoolean(Layer.isLoaded(obj));
        buffer.writeBoolean(Layer.isCompressed(obj));
        buffer.writeBoolean(Layer.isTransparent(obj));
        buffer.writeInt(Layer.getZoomLevel(obj));
        buffer.writeInt(Layer.getTileSize(obj));
        buffer.writeInt(Layer.getBorder(obj));
        buffer.writeBoolean(Layer.isDirty(obj));
        buffer.writeInt(Layer.getPageSize(obj));
        buffer.writeByte((byte)(Layer.getSource(obj) != null ? Layer.getSource(obj).ordinal() : -1));
        buffer.writeByte((byte)(Layer.getCursor(obj) != null ? Layer.getCursor(obj).ordinal() : -1));
        buffer.writeInt(Layer.getQuality(obj));
        buffer.writeInt(Layer.getRowCount(obj));
        buffer.writeInt(Layer.getColumnCount(obj));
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
