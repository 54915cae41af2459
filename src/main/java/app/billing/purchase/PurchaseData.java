/*
 * Holds one purchase record in public fields. Each field has a static getter, and each field
 * except context has a static setter; PurchaseDataSerializer uses these to write the record and to
 * rebuild it in a fixed order. Only context is set by the constructor; every other field starts
 * null, or zero for status, until a setter or the serializer fills it. Each static setter returns
 * the value it stored. A few instance accessors expose fields to callers, and discountedToken
 * combines ownership with purchaseData.
 */
package app.billing.purchase;

import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.film.Sound2;
import app.loader2.AbstractSerializer;
import app.shop.model.Discount;
import app.shop.model.Offer;
import app.shop.model.Token;
import app.text.digits.NumberFormat;

public final class PurchaseData implements Sound2.ResultHolder<PurchaseData> {
	/**
	 * Shared serializer instance; it reads the context first, passes it to the constructor, and
	 * fills the remaining fields through the static setters.
	 */
	public static final AbstractSerializer<PurchaseData> SERIALIZER = new PurchaseDataSerializer();

	public Offer.Ref context;

	public Token purchaseData;

	/**
	 * The serializer stores only this map's values and rebuilds the keys from each token's handle,
	 * and it keeps null (count -1) apart from empty (count 0).
	 */
	public StringMap<NumberFormat, Token> skuDetails;

	public Discount ownership;

	public String purchaseToken;

	public String orderId;

	public Picture priceInfo;

	/**
	 * Plain int, so it is 0 when never set and is written as-is.
	 */
	public int status;

	public String packageName;

	public String productId;

	public String developerPayload;

	public DateFormatter taxInfo;

	public DateFormatter extraInfo;

	public PurchaseData(Offer.Ref context) {
		this.context = context;
	}

	/** The purchased product as the checkout form names it: its product id. */
	public Product getProduct() {
		return new Product(productId);
	}

	/**
	 * Thin wrapper carrying only a name; getProduct fills it from productId, so the name is null
	 * when productId was never set.
	 */
	public static final class Product {
		public final String name;

		public Product(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static Offer.Ref getContext(PurchaseData d) {
		return d.context;
	}

	public static Token getPurchaseData(PurchaseData d) {
		return d.purchaseData;
	}

	public static String setDeveloperPayload(PurchaseData d, String v) {
		return d.developerPayload = v;
	}

	public static DateFormatter setExtraInfo(PurchaseData d, DateFormatter v) {
		return d.extraInfo = v;
	}

	public static String setOrderId(PurchaseData d, String v) {
		return d.orderId = v;
	}

	public static String getDeveloperPayload(PurchaseData d) {
		return d.developerPayload;
	}

	public static DateFormatter getTaxInfo(PurchaseData d) {
		return d.taxInfo;
	}

	public static DateFormatter getExtraInfo(PurchaseData d) {
		return d.extraInfo;
	}

	public static String setPackageName(PurchaseData d, String v) {
		return d.packageName = v;
	}

	public static String setProductId(PurchaseData d, String v) {
		return d.productId = v;
	}

	public static StringMap<NumberFormat, Token> getSkuDetails(PurchaseData d) {
		return d.skuDetails;
	}

	public static Discount getOwnership(PurchaseData d) {
		return d.ownership;
	}

	public static String getPurchaseToken(PurchaseData d) {
		return d.purchaseToken;
	}

	public static String getOrderId(PurchaseData d) {
		return d.orderId;
	}

	public static Picture getPriceInfo(PurchaseData d) {
		return d.priceInfo;
	}

	public static int getStatus(PurchaseData d) {
		return d.status;
	}

	public static String getPackageName(PurchaseData d) {
		return d.packageName;
	}

	public static String getProductId(PurchaseData d) {
		return d.productId;
	}

	public static Token setPurchaseData(PurchaseData d, Token v) {
		return d.purchaseData = v;
	}

	/**
	 * Takes and returns a raw StringMap so readObject can pass a freshly created map; it assigns
	 * that same map object and returns it.
	 */
	public static StringMap setSkuDetails(PurchaseData d, StringMap v) {
		d.skuDetails = v;
		return v;
	}

	public static Discount setOwnership(PurchaseData d, Discount v) {
		return d.ownership = v;
	}

	public static String setPurchaseToken(PurchaseData d, String v) {
		return d.purchaseToken = v;
	}

	public static Picture setPriceInfo(PurchaseData d, Picture v) {
		return d.priceInfo = v;
	}

	public static int setStatus(PurchaseData d, int v) {
		return d.status = v;
	}

	public static DateFormatter setTaxInfo(PurchaseData d, DateFormatter v) {
		return d.taxInfo = v;
	}

	public String productId() {
		return productId;
	}

	public String developerPayload() {
		return developerPayload;
	}

	public Discount ownership() {
		return ownership;
	}

	// The purchased token as adjusted by the ownership discount
	public Token discountedToken() {
		// Requires ownership to be set: a null ownership throws NullPointerException before
		// applyTo runs.
		return ownership.applyTo(purchaseData());
	}

	public String purchaseToken() {
		return purchaseToken;
	}

	public Token purchaseData() {
		return purchaseData;
	}

	public Picture priceInfo() {
		return priceInfo;
	}

	@Override
	public Picture get() {
		// The ResultHolder result is priceInfo, the same object priceInfo() returns, so
		// updatePriceInfo changes what get yields.
		return priceInfo;
	}

	public void updatePriceInfo(Picture priceInfo) {
		this.priceInfo = priceInfo;
	}
}
