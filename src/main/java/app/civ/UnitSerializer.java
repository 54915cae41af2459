/*
 * Serializes a Graphic as four layers through Layer.PARSER and two flip flags, then the zoom, clip
 * rectangle, visibility and shift groups, each group preceded by a compact-int marker on write.
 * readObject reads the same sequence. It takes zoom only from version 2 data and visibility only
 * from version 3 data, supplying defaults otherwise, while the clip and shift groups are read at
 * every version.
 */
package app.civ;

import app.civ.GraphicSet.Graphic;
import app.civ.GraphicSet.Graphic.Layer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class UnitSerializer extends AbstractSerializer<Graphic> {

    @Override
    public int getVersion() {
        return 3;
    }

    //-------------------------------------------------------

    @Override
    public void writeObject(final TaggedDataWriter buf, final Graphic stack) {
        // Layers go first, first to fourth, and readObject fills them in that same order.
        Layer.PARSER.writeValue(buf, stack.getFirstLayer());
        Layer.PARSER.writeValue(buf, stack.getSecondLayer());
        Layer.PARSER.writeValue(buf, stack.getThirdLayer());
        Layer.PARSER.writeValue(buf, stack.getFourthLayer());
        buf.writeBoolean(stack.isFlipX());
        buf.writeBoolean(stack.isFlipY());

        {
            // Marker ahead of the zoom pair, which readObject expects from version 2 on.
            buf.writeAltCompactInt(2);
            buf.writeInt(stack.getZoomPercent());
            buf.writeInt(stack.getZoomDivisor());
        }
        {
            buf.writeAltCompactInt(1);
            buf.writeInt(Graphic.getClipX(stack));
            buf.writeInt(Graphic.getClipY(stack));
            buf.writeInt(Graphic.getClipWidth(stack));
            buf.writeInt(Graphic.getClipHeight(stack));
        }
        {
            // Marker ahead of the visibility flag, which readObject expects from version 3 on.
            buf.writeAltCompactInt(3);
            buf.writeBoolean(stack.isVisible());
        }
        {
            buf.writeAltCompactInt(1);
            buf.writeInt(Graphic.getShiftX(stack));
            buf.writeInt(Graphic.getShiftY(stack));
            buf.writeInt(Graphic.getShiftZ(stack));
        }
    }

    //-------------------------------------------------------

    @Override
    public Graphic readObject(final ControlAwareReader buf, final int version) {
        final Graphic stack = new Graphic();
        Graphic.setFirstLayer(stack, Layer.PARSER.readValue(buf));
        Graphic.setSecondLayer(stack, Layer.PARSER.readValue(buf));
        Graphic.setThirdLayer(stack, Layer.PARSER.readValue(buf));
        Graphic.setFourthLayer(stack, Layer.PARSER.readValue(buf));
        Graphic.setFlipX(stack, buf.readBoolean());
        Graphic.setFlipY(stack, buf.readBoolean());
        // zoom fields were added in version 2
        if (version >= 2) {
            Graphic.setZoomPercent(stack, buf.readInt());
            Graphic.setZoomDivisor(stack, buf.readInt());
        } else {
            // Older data gets a zoom of 100 percent over a divisor of 1.
            Graphic.setZoomPercent(stack, 100);
            Graphic.setZoomDivisor(stack, 1);
        }
        // The clip rectangle is read at every version, directly after the zoom group, or after the
        // flip flags when zoom was absent.
        Graphic.setClipX(stack, buf.readInt());
        Graphic.setClipY(stack, buf.readInt());
        Graphic.setClipWidth(stack, buf.readInt());
        Graphic.setClipHeight(stack, buf.readInt());
        // visibility was added in version 3
        if (version >= 3) {
            Graphic.setVisible(stack, buf.readBoolean());
        } else {
            // Graphics saved before version 3 come back visible.
            Graphic.setVisible(stack, true);
        }
        Graphic.setShiftX(stack, buf.readInt());
        Graphic.setShiftY(stack, buf.readInt());
        Graphic.setShiftZ(stack, buf.readInt());
        return stack;
    }

}
