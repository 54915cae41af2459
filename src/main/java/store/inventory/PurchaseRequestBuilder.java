/*
 * Assembles a PurchaseRequest for a product. create fills the id, timestamp, product details and
 * an empty discount, the with-methods add optional data, and build copies everything into the
 * request and stamps its dates.
 */
package store.inventory;

import app.cache.StringMap;
import app.distribution.Market;
import app.film.Picture;
import app.shop.model.Discount;
import app.shop.model.ProductItem;
import app.shop.model.Token;
import app.text.digits.NumberFormat;
import app.clock.sync.DateFormatter;
import store.inventory.Purchase2.PurchaseId;

public final class PurchaseRequestBuilder {

	public PurchaseId purchaseId;
	public ProductItem details;
	public Token productInfo;
	public Discount verifier;
	public StringMap<NumberFormat, Token> items;
	public String orderId;
	public String developerPayload;
	public Picture account;
	public String token;
	public String signature;
	public String receipt;
	public long timestamp;
	public boolean autoRenew;
	public int quantity;

	/**
	 * The token argument becomes the ProductItem's token, not the builder's token field, which
	 * stays null unless assigned. The offer type comes from the product's id through
	 * getProductType().getType().
	 */
	public static PurchaseRequestBuilder create(Purchase2 product, long timestamp, String token) {
		PurchaseRequestBuilder builder = new PurchaseRequestBuilder();
		builder.purchaseId = product.id();
		builder.timestamp = timestamp;
		// details only exists after create, so withPayload on a builder made any other way would
		// dereference null.
		builder.details = new ProductItem(token, product.getProductType().getType());
		builder.verifier = Discount.empty();
		return builder;
	}

	public PurchaseRequest build() {
		PurchaseRequest request = new PurchaseRequest(details);
		request.setProductInfo(productInfo);
		// items may be null, in which case no tokens are added. Otherwise tokens are added in the
		// map's index order.
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				request.addToken(items.valueAt(i));
			}
		}
		request.setDiscount(verifier);
		request.setOrderId(orderId);
		request.setDeveloperPayload(developerPayload);
		request.setAccount(account);
		request.setQuantity(quantity);
		request.setSignature(signature);
		request.setToken(token);
		request.setReceipt(receipt);
		request.setPurchaseId(purchaseId);
		request.setTimestamp(timestamp);
		request.setAutoRenew(autoRenew);
		// The start date is stamped at build time, not at create. The end date is a deep copy of
		// that stamp, so the two begin equal but are separate objects.
		request.setStartDate(DateFormatter.currentStamp());
		request.setEndDate(DateFormatter.serializer.deepCopy(request.getStartDate()));
		return request;
	}

	public PurchaseRequestBuilder withPayload(Market market, String hash) {
		// This writes straight into the shared details object, so repeated calls accumulate codes
		// per market rather than replacing the builder state.
		details.putCode(market, hash);
		return this;
	}

	public PurchaseRequestBuilder withProductInfo(Token productInfo) {
		this.productInfo = productInfo;
		return this;
	}

	public PurchaseRequestBuilder withDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
		return this;
	}

	public PurchaseRequestBuilder withAccount(Picture account) {
		this.account = account;
		return this;
	}

	public PurchaseRequestBuilder withAutoRenew(boolean autoRenew) {
		this.autoRenew = autoRenew;
		return this;
	}
}
