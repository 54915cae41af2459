/*
 * Writes a PurchaseData as a fixed sequence of fields and reads them back in exactly that
 * sequence, so any field added, removed or moved in writeObject must be matched in readObject.
 * Nested values go through their own types' codecs, while strings and ints go straight to the
 * writer. The skuDetails map is stored as a count followed by its values.
 */
package app.billing.purchase;

import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.shop.model.Discount;
import app.shop.model.Offer;
import app.shop.model.Token;

public final class PurchaseDataSerializer extends AbstractSerializer<PurchaseData> {
	@Override
	public void writeObject(TaggedDataWriter data, PurchaseData purchaseData) {
		Offer.Ref.CODEC.serialize(data, PurchaseData.getContext(purchaseData));
		Token.CODEC.serialize(data, PurchaseData.getPurchaseData(purchaseData));
		// A null map is written as count -1 and an empty one as 0; readObject turns -1 back into
		// null and 0 into an empty map, so the two cases survive a round trip.
		data.writeInt((PurchaseData.getSkuDetails(purchaseData) != null) ? PurchaseData.getSkuDetails(purchaseData).size() : -1);
		// Only the values are written, in index order; keys are not stored because readObject
		// derives them from each token's handle. A map with two entries writes 2 followed by two
		// tokens.
		if(PurchaseData.getSkuDetails(purchaseData) != null)
			for(int i = 0; i < PurchaseData.getSkuDetails(purchaseData).size(); i++)
				Token.CODEC.serialize(data, PurchaseData.getSkuDetails(purchaseData).valueAt(i));
		Discount.serializer.serialize(data, PurchaseData.getOwnership(purchaseData));
		data.writeString(PurchaseData.getPurchaseToken(purchaseData));
		data.writeString(PurchaseData.getOrderId(purchaseData));
		Picture.FACTORY.serialize(data, PurchaseData.getPriceInfo(purchaseData));
		data.writeInt(PurchaseData.getStatus(purchaseData));
		data.writeString(PurchaseData.getPackageName(purchaseData));
		data.writeString(PurchaseData.getProductId(purchaseData));
		data.writeString(PurchaseData.getDeveloperPayload(purchaseData));
		DateFormatter.SERIALIZER.serialize(data, PurchaseData.getTaxInfo(purchaseData));
		DateFormatter.SERIALIZER.serialize(data, PurchaseData.getExtraInfo(purchaseData));
	}

	@Override
	public PurchaseData readObject(ControlAwareReader data, int version) {
		// The context is read first because it is the only constructor argument. The version
		// parameter is not consulted, since this format has a single layout at version 1.
		PurchaseData purchaseData = new PurchaseData((Offer.Ref) Offer.Ref.CODEC.deserialize(data));
		PurchaseData.setPurchaseData(purchaseData, (Token) Token.CODEC.deserialize(data));
		int size = data.readInt();
		if(size >= 0) {
			PurchaseData.setSkuDetails(purchaseData, new StringMap(size));
			for(int i = 0; i < size; i++) {
				Token token = (Token) Token.CODEC.deserialize(data);
				// Keys are rebuilt from each token's handle rather than read from the stream.
				PurchaseData.getSkuDetails(purchaseData).put(token.getHandle(), token);
			}
		} else {
			PurchaseData.setSkuDetails(purchaseData, null);
		}
		PurchaseData.setOwnership(purchaseData, (Discount) Discount.serializer.deserialize(data));
		PurchaseData.setPurchaseToken(purchaseData, data.readString());
		PurchaseData.setOrderId(purchaseData, data.readString());
		PurchaseData.setPriceInfo(purchaseData, (Picture) Picture.FACTORY.deserialize(data));
		PurchaseData.setStatus(purchaseData, data.readInt());
		PurchaseData.setPackageName(purchaseData, data.readString());
		PurchaseData.setProductId(purchaseData, data.readString());
		PurchaseData.setDeveloperPayload(purchaseData, data.readString());
		PurchaseData.setTaxInfo(purchaseData, (DateFormatter) DateFormatter.SERIALIZER.deserialize(data));
		PurchaseData.setExtraInfo(purchaseData, (DateFormatter) DateFormatter.SERIALIZER.deserialize(data));
		return purchaseData;
	}

	public int getVersion() {
		return 1;
	}
}
