/*
 * Serializes a WalletLink.Entry as its wallet value alone, written and read back through
 * Market.serializer under format version 1.
 */
package app.shop.model;

import app.distribution.Market;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EntryCodec extends AbstractSerializer<WalletLink.Entry> {

		@Override
		public int getVersion() {
			return 1;
		}

		@Override
		public void writeObject(TaggedDataWriter out, WalletLink.Entry t) {
			Market.serializer.writeValue(out, t.getWallet());
		}

		@Override
		public WalletLink.Entry readObject(ControlAwareReader in, int version){
			// The superclass gets a null market here; only the wallet field is restored from the
			// stream.
			final WalletLink.Entry e = new WalletLink.Entry(null);
			e.wallet = Market.serializer.readValue(in);
			return e;
		}
	}
