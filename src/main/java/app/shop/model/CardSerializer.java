/*
 * Encodes a card purchase as its card details, then label, then token, and reads them back in that
 * same order. The purchase is rebuilt with a null market, which PurchaseSerializer sets
 * afterwards.
 */
package app.shop.model;

import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.review.state.CardDetails;

/**
 * Codec for {@link CardPurchase}.
 **/
public final class CardSerializer extends AbstractSerializer<CardPurchase> {
	@Override
	public int getVersion(){return 1;}
	public void writeObject(TaggedDataWriter out,CardPurchase p){
		CardDetails.serializer.writeValue(out,p.getDetails());
		out.writeString(p.getLabel());
		out.writeString(p.getToken());
	}
	/**
	 * Field order must match writeObject exactly; the version argument is not consulted.
	 */
	public CardPurchase readObject(ControlAwareReader in,int version){
		CardPurchase rv=new CardPurchase((Market)null);
		rv.setDetails(CardDetails.serializer.readValue(in));
		rv.setLabel(in.readString());
		rv.setToken(in.readString());
		return rv;
	}
}
