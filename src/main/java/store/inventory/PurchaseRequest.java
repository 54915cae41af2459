package store.inventory;

import java.util.ArrayList;
import java.util.List;

import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.shop.model.Discount;
import app.shop.model.ProductItem;
import app.shop.model.Token;
import store.inventory.Purchase2.PurchaseId;

/**
 * The purchase request that PurchaseRequestBuilder.build fills in: the offer it is for and the
 * values the builder sets, kept as given. Written from its one caller.
 */
public final class PurchaseRequest {

	public final ProductItem details;
	public Token productInfo;
	public final List<Token> tokens = new ArrayList<Token>();
	public Discount discount;
	public String orderId;
	public String developerPayload;
	public Picture account;
	public int quantity;
	public String signature;
	public String token;
	public String receipt;
	public PurchaseId purchaseId;
	public long timestamp;
	public boolean autoRenew;
	public DateFormatter startDate;
	public DateFormatter endDate;

	public PurchaseRequest(ProductItem details) {
		this.details = details;
	}

	public void setProductInfo(Token productInfo) {
		this.productInfo = productInfo;
	}

	public void addToken(Token token) {
		tokens.add(token);
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
	}

	public void setAccount(Picture account) {
		this.account = account;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public void setPurchaseId(PurchaseId purchaseId) {
		this.purchaseId = purchaseId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setAutoRenew(boolean autoRenew) {
		this.autoRenew = autoRenew;
	}

	public DateFormatter getStartDate() {
		return startDate;
	}

	public void setStartDate(DateFormatter startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(DateFormatter endDate) {
		this.endDate = endDate;
	}
}
