/*
 * Serializes a ProductId as its one string value and rebuilds it by wrapping the string read back.
 */
package store.inventory;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

final public class ProductIdAdapter extends AbstractSerializer<Product.ProductId> {

	@Override
	public void writeObject(TaggedDataWriter ptr, Product.ProductId val) {
		ptr.writeString(val.getValue());
	}

	@Override
	public Product.ProductId readObject(ControlAwareReader ptr, int version) {
		return new Product.ProductId(ptr.readString());
	}

	public int getVersion() {
		return 1;
	}
}
