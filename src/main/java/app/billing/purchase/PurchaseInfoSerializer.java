/*
 * Writes a PurchaseInfo as a fixed series of fields and reads it back in the same order, restoring
 * each field to itself. Format version 2 adds one string after the server response. readObject
 * reads that string only when the stored version is at least 2 and otherwise leaves orderIdMeta
 * null, so older data still lines up with the fields that follow. The static getters used for
 * writing return fields other than their names suggest, so for each slot the matching setter is
 * the one named for the field that the getter returns.
 */
package app.billing.purchase;

import app.account.status.User;
import app.distribution.Market;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.shop.model.Token;

public final class PurchaseInfoSerializer extends AbstractSerializer<PurchaseInfo> {
	@Override
	public void writeObject(TaggedDataWriter data, PurchaseInfo info) {
		Market.serializer.serialize(data, PurchaseInfo.getPackageInfo(info));
		data.writeString(PurchaseInfo.getId(info));
		data.writeString(PurchaseInfo.getProductType(info));
		User.serializer.serialize(data, PurchaseInfo.getServerResponse(info));
		// the next field is only read from format version 2 on
		data.setVersion(2);
		data.writeString(PurchaseInfo.getSignature(info));
		data.setVersion(1);
		DateFormatter.SERIALIZER.serialize(data, PurchaseInfo.getPriceMeta(info));
		DateFormatter.SERIALIZER.serialize(data, PurchaseInfo.getPurchaseState(info));
		data.writeString(PurchaseInfo.getLabel(info));
		Token.CODEC.serialize(data, PurchaseInfo.getDeveloperPayload(info));
		data.writeString(PurchaseInfo.getExtraData(info));
		DateFormatter.SERIALIZER.serialize(data, PurchaseInfo.getPurchaseInfoHolder(info));
		data.writeString(PurchaseInfo.getDataPayload(info));
		Token.CODEC.serialize(data, PurchaseInfo.getTaxMeta(info));
		data.writeString(PurchaseInfo.getOrderIdMeta(info));
	}

	@Override
	public PurchaseInfo readObject(ControlAwareReader data, int version) {
		// Market and id are read first because the constructor needs them.
		PurchaseInfo info = new PurchaseInfo((Market) Market.serializer.deserialize(data), data.readString());
		PurchaseInfo.setProductType(info, data.readString());
		PurchaseInfo.setServerResponse(info, (User) User.serializer.deserialize(data));
		if(version >= 2) {
			PurchaseInfo.setOrderIdMeta(info, data.readString());
		} else {
			// Data written before version 2 has no value in this slot, so the field is set to null
			// instead of reading a string.
			PurchaseInfo.setOrderIdMeta(info, null);
		}
		PurchaseInfo.setPriceMeta(info, (DateFormatter) DateFormatter.SERIALIZER.deserialize(data));
		PurchaseInfo.setTaxMeta(info, (DateFormatter) DateFormatter.SERIALIZER.deserialize(data));
		PurchaseInfo.setSignature(info, data.readString());
		PurchaseInfo.setDataPayload(info, (Token) Token.CODEC.deserialize(data));
		PurchaseInfo.setPurchaseState(info, data.readString());
		PurchaseInfo.setPurchaseInfo(info, (DateFormatter) DateFormatter.SERIALIZER.deserialize(data));
		PurchaseInfo.setDeveloperPayload(info, data.readString());
		PurchaseInfo.setExtraData(info, (Token) Token.CODEC.deserialize(data));
		PurchaseInfo.setLabel(info, data.readString());
		return info;
	}

	public int getVersion() {
		// This is the version that readObject compares against before reading the orderIdMeta
		// slot.
		return 2;
	}
}
