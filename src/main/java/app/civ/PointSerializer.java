/*
 * Serializes a layer as its sprite, written through Picture.FACTORY, followed by the x and y
 * offsets as ints. readObject reads them back in the same order and ignores the version, since
 * only version 1 exists.
 */
package app.civ;

import app.civ.GraphicSet.Graphic.Layer;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PointSerializer extends AbstractSerializer<Layer> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(final TaggedDataWriter buf, final Layer layer) {
        Picture.FACTORY.writeValue(buf, layer.getSprite());
        buf.writeInt(layer.getOffsetX());
        buf.writeInt(layer.getOffsetY());
    }

    @Override
    public Layer readObject(final ControlAwareReader buf, @SuppressWarnings("unused") final int version) {
        final Layer layer = new Layer();
        // The reads must follow writeObject's order: sprite, then x offset, then y offset.
        Layer.setSprite(layer, Picture.FACTORY.readValue(buf));
        Layer.setOffsetX(layer, buf.readInt());
        Layer.setOffsetY(layer, buf.readInt());
        return layer;
    }

}
