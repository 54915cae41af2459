/*
 * Serializes a Map.MapSummary as author, name, description and icon, followed by width and height
 * as ints. It mirrors MapCodec but stores the two board sizes instead of the terrain.
 */
package app.brush.shape;

import app.account.status.User;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MapSummaryCodec extends AbstractSerializer<Map.MapSummary> {

    @Override
    public void writeObject(final TaggedDataWriter buf, final Map.MapSummary data) {
        User.serializer.writeValue(buf, Map.MapSummary.getAuthor(data));
        buf.writeString(Map.MapSummary.getName(data));
        buf.writeString(Map.MapSummary.getDescription(data));
        Picture.FACTORY.writeValue(buf, Map.MapSummary.getIcon(data));
        // Width is written before height, and readObject reads them in the same order. A summary
        // built without resolution stores 0 for both.
        buf.writeInt(Map.MapSummary.getWidth(data));
        buf.writeInt(Map.MapSummary.getHeight(data));
    }

    @Override
    public Map.MapSummary readObject(final ControlAwareReader buf, final int ver) {
        // As in MapCodec, ver is ignored. The fields are set through the static setters in the
        // order writeObject wrote them.
        final Map.MapSummary result = new Map.MapSummary();
        Map.MapSummary.setAuthor(result, User.serializer.readValue(buf));
        Map.MapSummary.setName(result, buf.readString());
        Map.MapSummary.setDescription(result, buf.readString());
        Map.MapSummary.setIcon(result, Picture.FACTORY.readValue(buf));
        Map.MapSummary.setWidth(result, buf.readInt());
        Map.MapSummary.setHeight(result, buf.readInt());
        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
