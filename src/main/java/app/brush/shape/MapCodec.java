/*
 * Serializes a Map as author, name, description, icon and terrain. Both methods handle the fields
 * in the same order, using Map's static accessors and the serializer of each field type.
 */
package app.brush.shape;

import app.account.status.User;
import app.film.Picture;
import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MapCodec extends AbstractSerializer<Map> {

    @Override
    public void writeObject(final TaggedDataWriter buf, final Map data) {
        // This order must match readObject exactly. If two fields are swapped here, data already
        // written would be read into the wrong fields.
        User.serializer.writeValue(buf, Map.getAuthor(data));
        buf.writeString(Map.getName(data));
        buf.writeString(Map.getDescription(data));
        Picture.FACTORY.writeValue(buf, Map.getIcon(data));
        World.FACTORY.writeValue(buf, Map.getTerrain(data));
    }

    @Override
    public Map readObject(final ControlAwareReader buf, final int ver) {
        // The ver argument is not consulted, so data of every version is read with the version 1
        // layout.
        final Map result = new Map();
        Map.setAuthor(result, User.serializer.readValue(buf));
        Map.setName(result, buf.readString());
        Map.setDescription(result, buf.readString());
        Map.setIcon(result, Picture.FACTORY.readValue(buf));
        Map.setTerrain(result, World.FACTORY.readValue(buf));
        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
