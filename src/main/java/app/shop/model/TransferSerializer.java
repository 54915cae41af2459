/*
 * Encodes a wallet link as its wallet market, address and label, in that order. It is rebuilt by
 * starting from WalletLink.of(null,null) and setting each field as it is read.
 */
package app.shop.model;

import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Codec for {@link WalletLink}.
 **/
public final class TransferSerializer extends AbstractSerializer<WalletLink> {
	@Override
	public int getVersion(){return 1;}

	@Override
	public void writeObject(TaggedDataWriter out,WalletLink obj){
		Market.serializer.writeValue(out,obj.getWallet());
		out.writeString(obj.getAddress());
		out.writeString(obj.getLabel());
	}

	/**
	 * The version is ignored; all three fields are read unconditionally.
	 */
	@Override
	public WalletLink readObject(ControlAwareReader in,int version){
		WalletLink rv=WalletLink.of(null,null);
		rv.setWallet(Market.serializer.readValue(in));
		rv.setAddress(in.readString());
		rv.setLabel(in.readString());
		return rv;
	}
}
