/*
 * Encodes a Discount as its percent followed by the start and end of its validity window, each
 * through the DateFormatter codec, and reads them back in the same order.
 */
package app.shop.model;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Codec for {@link Discount}.
 **/
public final class DealSerializer extends AbstractSerializer<Discount> {
    @Override public void writeObject(TaggedDataWriter writer,Discount value){
        writer.writeInt(value.getPercent());
        DateFormatter.serializer.writeValue(writer,value.validFrom);
        DateFormatter.serializer.writeValue(writer,value.validUntil);
    }

    /**
     * Goes through setPercent rather than create, so the -100 lower bound is not checked when
     * reading.
     */
    @Override public Discount readObject(ControlAwareReader s,int objectVersion){
        Discount rv=new Discount();

        rv.setPercent(s.readInt());
        rv.validFrom=DateFormatter.serializer.readValue(s);
        rv.validUntil=DateFormatter.serializer.readValue(s);

        return rv;
    }

    @Override public int getVersion(){return 1;}
}
