package app.shop.model;

import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.gear.Marker;
import app.id.Level;
import store.inventory.Product;
import store.inventory.Purchase2;

/**
 * Builds a bargain (Product) for a Purchase2 under a new id, as IdValidator fills it: the amount
 * (a membership's duration in milliseconds, else one unit), marker, deal token, price level,
 * picture and the confirmed flag.
 */
public final class ProductBuilder {
	public final Product product;
	public Marker marker;
	public String markerNote;
	public Level level;

	public ProductBuilder(Product product) {
		this.product = product;
	}

	public static ProductBuilder create(Purchase2 purchase, long amount, String id) {
		ProductBuilder builder = new ProductBuilder(new Product(new ProductItem(id, purchase.getProductType() == Purchase2.ProductType.CONSUMABLE ? ProductItem.OfferType.CONSUMABLE : ProductItem.OfferType.CONSUMABLE_NOT)));
		builder.product.coinAmount = amount;
		// An offer is listed under the entry whose id its price holds (InventoryPanelBuilder).
		builder.product.price = purchase.id();
		// A new bargain starts with no discount, made and changed now (the editor shows both times).
		builder.product.dealPolicy = Discount.empty();
		builder.product.primaryAsset = builder.product.secondaryAsset = new DateFormatter(DateFormatter.now());
		return builder;
	}

	public void setMarker(Marker marker, String note) {
		this.marker = marker;
		this.markerNote = note;
	}

	public void setToken(Token token) {
		product.deal = token;
	}

	/** The entry's price level; a Product keeps no level, so only the builder holds it. */
	public void setPrice(Level level) {
		this.level = level;
	}

	public void setStamp(Picture stamp) {
		product.category = stamp;
	}

	public void setConfirmed(boolean confirmed) {
		product.enabled = confirmed;
	}

	public Product build() {
		return product;
	}
}
