package store.inventory;

/**
 * Item references the billing store takes.
 */
public final class Item {

	/**
	 * A product named by its id, as the billing store's consume call takes it.
	 */
	public static final class ProductRef {
		public final String productId;

		public ProductRef(String productId) {
			this.productId = productId;
		}

		public String getProductId() {
			return productId;
		}
	}
}
