/*
 * Encodes a purchase reference as a type marker, a subclass-specific body and then its market, and
 * decodes by switching on the leading byte. Tag 100 carries a card reference and tag 101 a wallet
 * entry; any other byte yields a placeholder reference.
 */
package app.shop.model;

import app.distribution.Market;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

/**
 * Codec for {@link Purchase2.PurchaseRef}, tagged by subclass; supports {@link WalletLink}.
 **/
public final class PurchaseRefSerializer extends AbstractSerializer<Purchase2.PurchaseRef> {
	public int getVersion(){return 2;}
	public void writeObject(TaggedDataWriter out,Purchase2.PurchaseRef p){
		if(p instanceof CardPurchase.CardPurchaseRef){
			out.writeByte((byte)100);
			CardPurchase.CardPurchaseRef.serializer8.writeValue(out,(CardPurchase.CardPurchaseRef)p);
		}else if(p instanceof WalletLink.Entry){
			out.writeByte((byte)101);
			out.writeAltCompactInt(2);
			WalletLink.Entry.codec.writeValue(out,(WalletLink.Entry)p);
			out.writeAltCompactInt(1);
		}else if(p instanceof DuplicatePurchase.DuplicatePurchaseRef)
			out.writeInt(0);
		else
			throw new RuntimeWrapperException("Class not serializable: "+p);
		// The market comes last for every subclass, so readObject reads it after the body and
		// assigns it to whichever reference was built.
		Market.serializer.writeValue(out,p.getMethod());
	}

	public Purchase2.PurchaseRef readObject(ControlAwareReader in,int version){
		Purchase2.PurchaseRef rv;
		byte type=in.readByte();
		switch(type){
			case 100:
				rv=CardPurchase.CardPurchaseRef.serializer8.readValue(in);
				break;
			case 101:
				rv=WalletLink.Entry.codec.readValue(in);
				break;
			default:
				// An unknown tag does not throw; the stream is still read for a market next.
				Logs.warn("Version not up-do-date; using dummy for "+type);
				rv=DuplicatePurchase.DuplicatePurchaseRef.create();
				break;
		}
		rv.method=Market.serializer.readValue(in);
		return rv;
	}

}
