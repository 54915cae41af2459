/*
 * Writes a Product as a fixed sequence of values and reads it back in the same order. Each field
 * uses its type's own serializer where one exists and the writer's primitives otherwise. The deal
 * map is stored as a count followed by that many tokens.
 */
package store.inventory;

import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.shop.model.Discount;
import app.shop.model.ProductItem;
import app.shop.model.Token;

final public class ProductAdapter extends AbstractSerializer<Product> {

	@Override
	public void writeObject(TaggedDataWriter ptr, Product val) {
		ProductItem.serializer.writeValue(ptr, Product.getKey(val));
		Token.CODEC.writeValue(ptr, Product.getDeal(val));
		// A count of -1 marks a null map, so a null map and an empty one (count 0) read back
		// differently.
		ptr.writeInt(Product.getDealMap(val) != null ? Product.getDealMap(val).size() : -1);
		if (Product.getDealMap(val) != null) {
			// Tokens are written in index order via valueAt. Their handles are not written,
			// because readObject recovers each key from the token itself.
			for (var i = 0; i < Product.getDealMap(val).size(); i++) {
				Token.CODEC.writeValue(ptr, Product.getDealMap(val).valueAt(i));
			}
		}
		Discount.serializer.writeValue(ptr, Product.getDealPolicy(val));
		ptr.writeString(Product.getName16(val));
		ptr.writeString(Product.getDescription(val));
		Picture.FACTORY.writeValue(ptr, Product.getCategory(val));
		ptr.writeInt(Product.getRank(val));
		ptr.writeString(Product.getSummary(val));
		ptr.writeString(Product.getDetail(val));
		ptr.writeString(Product.getSku(val));
		Purchase2.PurchaseId.SERIALIZER.writeValue(ptr, Product.getPrice(val));
		ptr.writeLong(Product.getCoinAmount(val));
		ptr.writeBoolean(Product.isEnabled(val));
		DateFormatter.serializer.writeValue(ptr, Product.getPrimaryAsset(val));
		DateFormatter.serializer.writeValue(ptr, Product.getSecondaryAsset(val));
	}

	@Override
	public Product readObject(ControlAwareReader ptr, int version) {
		// Reads the key first because the constructor needs it, then the rest in writeObject's
		// order. Any change to the order in one method must be made in the other.
		var val = new Product(ProductItem.serializer.readValue(ptr));
		Product.setDeal(val, (Token) Token.CODEC.readValue(ptr));
		var dealCount = ptr.readInt();
		if (dealCount >= 0) {
			Product.setDealMap(val, new StringMap<>(dealCount));
			for (var i = 0; i < dealCount; i++) {
				var deal = (Token) Token.CODEC.readValue(ptr);
				// Each token is filed under deal.getHandle(), as addDeal does.
				Product.getDealMap(val).put(deal.getHandle(), deal);
			}
		} else {
			Product.setDealMap(val, (StringMap) null);
		}
		// Uses the static setter, so the null check and free-product rule of the instance
		// setDealPolicy are not applied to read data.
		Product.setDealPolicy(val, (Discount) Discount.serializer.readValue(ptr));
		Product.setName(val, ptr.readString());
		Product.setDescription(val, ptr.readString());
		Product.setCategory(val, (Picture) Picture.FACTORY.readValue(ptr));
		Product.setRank(val, ptr.readInt());
		Product.setSummary(val, ptr.readString());
		Product.setDetail(val, ptr.readString());
		Product.setSku(val, ptr.readString());
		Product.setPrice(val, Purchase2.PurchaseId.SERIALIZER.readValue(ptr));
		Product.setCoinAmount(val, ptr.readLong());
		Product.setEnabled(val, ptr.readBoolean());
		Product.setPrimaryAsset(val, (DateFormatter) DateFormatter.serializer.readValue(ptr));
		Product.setSecondaryAsset(val, (DateFormatter) DateFormatter.serializer.readValue(ptr));
		return val;
	}

	public int getVersion() {
		return 1;
	}
}
