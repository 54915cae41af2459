/*
 * Serializes a GraphicSet as a count-prefixed list of aspect ordinals, then a count-prefixed array
 * of graphics written through Graphic.PARSER, then two flags behind a version marker. readObject
 * rebuilds the same fields in the same order and reads the two flags only from version 2 data.
 */
package app.civ;

import app.civ.GraphicSet.Aspect;
import app.civ.GraphicSet.Graphic;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public final class GraphicSetSerializer extends AbstractSerializer<GraphicSet> {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void writeObject(final TaggedDataWriter buf, final GraphicSet event) {
        buf.writeInt(event.getAspects().size());
        for (int index = 0; index < event.getAspects().size(); index++) {
            // The aspect is stored as its enum ordinal and read back by indexing
            // Aspect.getValues(), so reordering the Aspect constants changes what old data decodes
            // to.
            buf.writeShort((short) event.getAspects().get(index).ordinal());
        }
        buf.writeInt(event.getGraphics().length);
        for (int index = 0; index < event.getGraphics().length; index++) {
            Graphic.PARSER.writeValue(buf, event.getGraphics()[index]);
        }
        buf.writeAltCompactInt(2);
        buf.writeBoolean(event.disabled);
        buf.writeBoolean(event.obstacleShown);
        buf.writeAltCompactInt(1);
    }

    @Override
    public GraphicSet readObject(final ControlAwareReader buf, final int version) {
        final GraphicSet event = new GraphicSet();

        // A zero count yields an empty list. A negative count makes the ArrayList constructor
        // throw.
        final int aspectCount = buf.readInt();
        GraphicSet.setAspects(event, new ArrayList<Aspect>(aspectCount));
        for (int index = 0; index < aspectCount; index++)
            event.getAspects().add(Aspect.getValues()[buf.readShort()]);

        final int graphicCount = buf.readInt();
        // A negative graphic count makes the array allocation throw NegativeArraySizeException.
        GraphicSet.setGraphics(event, new Graphic[graphicCount]);
        for (int index = 0; index < graphicCount; index++)
            event.getGraphics()[index] = Graphic.PARSER.readValue(buf);
        // Older data leaves both flags as new GraphicSet() set them.
        if (version >= 2) {
            event.disabled = buf.readBoolean();
            event.obstacleShown = buf.readBoolean();
        }
        return event;
    }

}
