package app.gear.data.id;

import app.shop.model.ProductItem;

/**
 * Format check for the unique id an admin enters for a new bargain (IdValidator): the offer
 * identifier rules (ProductItem).
 */
public final class IdFormat {
	private IdFormat() {
	}

	public static boolean isValid(String id) {
		return ProductItem.isIdentifier(id);
	}
}
