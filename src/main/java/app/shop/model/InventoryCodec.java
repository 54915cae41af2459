/*
 * Writes and reads a ProductItem as its identifier, its offer type and an optional map from Market
 * to payment code strings.
 */
package app.shop.model;

import app.cache.StringMap;
import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class InventoryCodec extends AbstractSerializer<ProductItem>{
  
  @Override
  public void writeObject(TaggedDataWriter writer, ProductItem tItem){
    writer.writeString(tItem.getIdentifier());

    ProductItem.OfferType.serializer.writeValue(writer, tItem.getType());

    // A size of -1 marks a null map, so null and empty stay distinct through the round trip. A map
    // with two entries writes 2 followed by market, code, market, code.
    writer.writeInt(tItem.getPayMethodCodes() != null ? tItem.getPayMethodCodes().size() : -1);
    if(tItem.getPayMethodCodes() != null){
      for(int j = 0; j < tItem.getPayMethodCodes().size(); j++){
        Market.serializer.writeValue(writer, (Market)tItem.getPayMethodCodes().keyAt(j));
        writer.writeString((String)tItem.getPayMethodCodes().valueAt(j));
      }
    }
  }
  
  @Override
  public ProductItem readObject(ControlAwareReader reader, int version){
    final ProductItem tItem = new ProductItem(reader.readString(), ProductItem.OfferType.serializer.readValue(reader));
    
    int tSize = reader.readInt();
    // Any negative size reads back as null and zero gives an empty map. The version argument is
    // not consulted.
    if(tSize >= 0){
      tItem.setPayMethodCodes(new StringMap(tSize));
      for(int j = 0; j < tSize; j++){
        tItem.getPayMethodCodes().put(Market.serializer.readValue(reader), reader.readString());
      }
    }else{
      tItem.setPayMethodCodes(null);
    }
    
    return tItem;
  }
  
  @Override
  public int getVersion(){
    return 1;
  }
}
