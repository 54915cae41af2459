/*
 * Mirrors PurchaseRefSerializer for full purchases: a type marker, the subclass body through its
 * own codec, then the market. Card purchases use tag 100 and wallet links tag 101. Reading any
 * other tag logs a warning and builds a DuplicatePurchase.
 */
package app.shop.model;

import app.distribution.Market;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

/**
 * Codec for {@link Purchase2}, tagged by subclass; supports {@link WalletLink}.
 **/
public final class PurchaseSerializer extends AbstractSerializer<Purchase2> {
	@Override
	public int getVersion(){return 2;}

	public void writeObject(TaggedDataWriter out,Purchase2 p){
		if(p instanceof CardPurchase){
			out.writeByte((byte)100);
			CardPurchase.serializer7.writeValue(out,(CardPurchase)p);
		}else if(p instanceof WalletLink){
			out.writeByte((byte)101);
			out.writeAltCompactInt(2);
			WalletLink.codec.writeValue(out,(WalletLink)p);
			out.writeAltCompactInt(1);
		}else if(p instanceof DuplicatePurchase)
			out.writeInt(0);
		else
			throw new RuntimeWrapperException("Class not serializable: "+p);
		// The market is held in Purchase2 rather than in the subclass codecs, so it is written
		// here for every subclass and set on the result after reading.
		Market.serializer.writeValue(out,p.method);
	}

	public Purchase2 readObject(ControlAwareReader in,int version){
		Purchase2 rv;
		byte type=in.readByte();
		switch(type){
			case 100:
				rv=CardPurchase.serializer7.readValue(in);
				break;
			case 101:
				rv=WalletLink.codec.readValue(in);
				break;
			default:
				Logs.warn("Version not up-do-date; using dummy for "+type);
				rv=DuplicatePurchase.create();
				break;
		}
		rv.method=Market.serializer.readValue(in);
		return rv;
	}
}
