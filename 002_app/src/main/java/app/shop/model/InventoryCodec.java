package app.shop.model;

import app.cache.StringMap;
import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class InventoryCodec extends AbstractSerializer<Offer>{
  
  @Override
  public void writeObject(TaggedDataWriter writer, Offer tItem){
    writer.writeString(Offer.getIdentifier(tItem));

    Offer.OfferType.serializer.writeValue(writer, Offer.getType(tItem));

    // A size of -1 marks a null map, so null and empty maps survive a round trip as different
    // values.
    writer.writeInt(Offer.getPayMethodCodes(tItem) != null ? Offer.getPayMethodCodes(tItem).size() : -1);
    if(Offer.getPayMethodCodes(tItem) != null){
      for(int j = 0; j < Offer.getPayMethodCodes(tItem).size(); j++){
        Market.serializer.writeValue(writer, (Market)Offer.getPayMethodCodes(tItem).keyAt(j));
        writer.writeString((String)Offer.getPayMethodCodes(tItem).valueAt(j));
      }
    }
  }
  
  @Override
  public Offer readObject(ControlAwareReader reader, int version){
    final Offer tItem = new Offer(reader.readString(), Offer.OfferType.serializer.readValue(reader));
    
    int tSize = reader.readInt();
    // Any negative size is read back as a null map.
    if(tSize >= 0){
      Offer.setPayMethodCodes(tItem, new StringMap(tSize));
      for(int j = 0; j < tSize; j++){
        // Entries come back in written order, each as a market then a string.
        Offer.getPayMethodCodes(tItem).put(Market.serializer.readValue(reader), reader.readString());
      }
    }else{
      Offer.setPayMethodCodes(tItem, null);
    }
    
    return tItem;
  }
  
  @Override
  public int getVersion(){
    return 1;
  }
}
