/*
 * Encodes a card purchase reference as its card details reference alone, delegating both ways to
 * the CardDetails.Ref codec. The market is left null here and is filled by PurchaseRefSerializer
 * after this body.
 */
package app.shop.model;

import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.review.state.CardDetails;

/**
 * Codec for {@link CardPurchase.CardPurchaseRef}.
 **/
public final class CardRefSerializer extends AbstractSerializer<CardPurchase.CardPurchaseRef> {
	/**
	 * readObject is handed version 1 but does not consult it.
	 */
	public int getVersion(){return 1;}

	public void writeObject(TaggedDataWriter out,CardPurchase.CardPurchaseRef p){
		CardDetails.Ref.serializer.writeValue(out,p.getDetails());
	}

	public CardPurchase.CardPurchaseRef readObject(ControlAwareReader in,int version){
		CardPurchase.CardPurchaseRef rv=new CardPurchase.CardPurchaseRef((Market)null);
		rv.setDetails(CardDetails.Ref.serializer.readValue(in));
		return rv;
	}

}
