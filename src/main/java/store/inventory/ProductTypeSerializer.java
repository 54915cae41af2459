/*
 * Encodes a ProductType as its single character code. Decoding goes through ProductType.fromCode,
 * which yields null for an unknown character.
 */
package store.inventory;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2.ProductType;

public final class ProductTypeSerializer extends AbstractSerializer<ProductType> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, ProductType object) {
        // codeOf dereferences the type, so a null type cannot be written.
        out.writeChar(ProductType.codeOf(object));
    }

    @Override
    public ProductType readObject(ControlAwareReader in, int version) {
        char code = in.readChar();
        return ProductType.fromCode(code);
    }
}
