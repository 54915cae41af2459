/*
 * Serializes a Purchase as its market and code, then writes every other field in a fixed order,
 * using the Market, DateFormatter and Token serializers for the typed fields. Reading rebuilds the
 * purchase from the identity pair and fills in the rest through Purchase's static setters, so the
 * read order must follow the write order.
 */
package app.shop.model;

import app.clock.sync.DateFormatter;
import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PurchaseCodec extends AbstractSerializer<Purchase>{

  @Override
  public void writeObject(TaggedDataWriter writer, Purchase threw){
    Market.serializer.writeValue(writer, Purchase.exchangeOf(threw));
    writer.writeString(Purchase.exchangeCodeOf(threw));

    writer.writeString(Purchase.orderIdOf(threw));
    writer.writeString(Purchase.signatureOf(threw));
    // Write v2 data
    writer.writeAltCompactInt(2);
    // receiptData is the field added in data version 2, and readObject reads it only when
    // dataVersion is at least 2.
    writer.writeString(Purchase.receiptDataOf(threw));

    // Write v1 data
    writer.writeAltCompactInt(1);
    DateFormatter.serializer.writeValue(writer, Purchase.productHandleOf(threw));

    writer.writeString(Purchase.productNameOf(threw));
    writer.writeString(Purchase.currencyOf(threw));
    Token.CODEC.writeValue(writer, Purchase.tokenOf(threw));
    writer.writeString(Purchase.descriptionOf(threw));

    DateFormatter.serializer.writeValue(writer, Purchase.refundHandleOf(threw));

    writer.writeString(Purchase.refundIdOf(threw));
    writer.writeString(Purchase.refundSignatureOf(threw));
    Token.CODEC.writeValue(writer, Purchase.refundTokenOf(threw));
    writer.writeString(Purchase.refundReasonOf(threw));
  }

  @Override
  public Purchase readObject(ControlAwareReader reader, int dataVersion){
    // If either identity value reads as null, the constructor throws before any other field is
    // read.
    final Purchase purchase = new Purchase(Market.serializer.readValue(reader),
                                           reader.readString());
    Purchase.setOrderId(purchase, reader.readString());
    Purchase.setSignature(purchase, reader.readString());

    // Example: data written under version 1 holds no receipt string, so receiptData is set to null
    // and the next value read is the product handle.
    if(dataVersion >= 2){
      Purchase.setReceiptData(purchase, reader.readString());
    }else{
      Purchase.setReceiptData(purchase, null);
    }

    Purchase.setProductHandle(purchase, DateFormatter.serializer.readValue(reader));
    Purchase.setProductName(purchase, reader.readString());
    Purchase.setCurrency(purchase, reader.readString());
    Purchase.setToken(purchase, Token.CODEC.readValue(reader));
    Purchase.setDescription(purchase, reader.readString());

    Purchase.setRefundHandle(purchase, DateFormatter.serializer.readValue(reader));

    Purchase.setRefundId(purchase, reader.readString());
    Purchase.setRefundSignature(purchase, reader.readString());
    Purchase.setRefundToken(purchase, Token.CODEC.readValue(reader));
    Purchase.setRefundReason(purchase, reader.readString());

    return purchase;
  }

  @Override
  public int getVersion(){
    // Data written now is version 2, the version that carries receiptData.
    return 2;
  }
}
