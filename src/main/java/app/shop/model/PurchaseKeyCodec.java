/*
 * Writes a PurchaseKey as its market and code, and reads it back by building a fresh key from
 * those two values.
 */
package app.shop.model;

import app.distribution.Market;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PurchaseKeyCodec extends AbstractSerializer<Purchase.PurchaseKey>{

  @Override
  public void writeObject(TaggedDataWriter writer, Purchase.PurchaseKey threw){
    // The cast to ComparablePair holds because the PurchaseKey constructor always wraps its values
    // in one.
    Market.serializer.writeValue(writer, (Market)((Pair.ComparablePair<?,?>)threw.getValue()).getFirst());
    writer.writeString((String)(threw.getValue().getSecond()));
  }

  @Override
  public Purchase.PurchaseKey readObject(ControlAwareReader reader, int dataVersion){
    return new Purchase.PurchaseKey(Market.serializer.readValue(reader),
                                    reader.readString());
  }

  @Override
  public int getVersion(){
    return 1;
  }
}
