package app.shop.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StatusCodec extends AbstractSerializer<Offer.OfferType>{
  
  @Override
  public void writeObject(TaggedDataWriter writer, Offer.OfferType threw){
    // Each offer type is stored as a single char; fromCode must map back every code getCode can
    // return.
    writer.writeChar(Offer.OfferType.getCode(threw));
  }
  
  @Override
  public Offer.OfferType readObject(ControlAwareReader reader, int version){
    return Offer.OfferType.fromCode(reader.readChar());
  }
  
  @Override
  public int getVersion(){
    return 1;
  }
}
