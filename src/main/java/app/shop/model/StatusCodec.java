/*
 * Stores an OfferType as the single character from getCode and maps it back with fromCode, so each
 * type needs a distinct code to round-trip.
 */
package app.shop.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StatusCodec extends AbstractSerializer<ProductItem.OfferType>{
  
  @Override
  public void writeObject(TaggedDataWriter writer, ProductItem.OfferType threw){
    writer.writeChar(threw.getCode());
  }
  
  @Override
  public ProductItem.OfferType readObject(ControlAwareReader reader, int version){
    return ProductItem.OfferType.fromCode(reader.readChar());
  }
  
  @Override
  public int getVersion(){
    return 1;
  }
}
