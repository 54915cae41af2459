/*
 * Holds one purchase's metadata, identified by the market it came from plus an id string. id()
 * combines those two into a PurchaseId, and toString prints them joined by a slash. All other
 * fields start null and are filled through the static setters, which PurchaseInfoSerializer calls
 * when reading. Several static getters return a field other than the one in their name. The
 * serializer writes each slot through these getters, so the stored layout depends on the exact
 * pairing of getter and field.
 */
package app.billing.purchase;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.distribution.Market;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;
import app.shop.model.Token;

public final class PurchaseInfo implements Identifiable<PurchaseInfo.PurchaseId> {
	/**
	 * Shared serializer; its readObject builds the instance from the market and id, then sets the
	 * remaining fields.
	 */
	public static final AbstractSerializer<PurchaseInfo> SERIALIZER = new PurchaseInfoSerializer();

	public String productType;

	public User serverResponse;

	public String orderIdMeta;

	public DateFormatter priceMeta;

	public DateFormatter taxMeta;

	public String signature;

	public Token dataPayload;

	public String purchaseState;

	public DateFormatter purchaseInfo;

	public String developerPayload;

	public Token extraData;

	public String label;

	public Market packageInfo;

	public String id;

	public PurchaseInfo(Market packageInfo, String id) {
		this.packageInfo = packageInfo;
		this.id = id;
	}

	public static Market getPackageInfo(PurchaseInfo c) {
		return c.packageInfo;
	}

	public static String getId(PurchaseInfo c) {
		return c.id;
	}

	public static DateFormatter setPurchaseInfo(PurchaseInfo c, DateFormatter value) {
		return c.purchaseInfo = value;
	}

	public static String setLabel(PurchaseInfo c, String value) {
		return c.label = value;
	}

	public static String setProductType(PurchaseInfo c, String value) {
		return c.productType = value;
	}

	public static String setSignature(PurchaseInfo c, String value) {
		return c.signature = value;
	}

	public static String setPurchaseState(PurchaseInfo c, String value) {
		return c.purchaseState = value;
	}

	public static String setOrderIdMeta(PurchaseInfo c, String value) {
		return c.orderIdMeta = value;
	}

	public static String setDeveloperPayload(PurchaseInfo c, String value) {
		return c.developerPayload = value;
	}

	public static DateFormatter setPriceMeta(PurchaseInfo c, DateFormatter value) {
		return c.priceMeta = value;
	}

	public static DateFormatter setTaxMeta(PurchaseInfo c, DateFormatter value) {
		return c.taxMeta = value;
	}

	public static Token setExtraData(PurchaseInfo c, Token value) {
		return c.extraData = value;
	}

	public static Token setDataPayload(PurchaseInfo c, Token value) {
		return c.dataPayload = value;
	}

	public static User setServerResponse(PurchaseInfo c, User value) {
		return c.serverResponse = value;
	}

	public static DateFormatter getPurchaseInfoHolder(PurchaseInfo c) {
		return c.purchaseInfo;
	}

	/**
	 * Returns developerPayload, not dataPayload; the serializer writes it in the slot where
	 * readObject calls setDeveloperPayload, so the field round-trips.
	 */
	public static String getDataPayload(PurchaseInfo c) {
		return c.developerPayload;
	}

	/**
	 * Returns the extraData token, which is read back through setExtraData.
	 */
	public static Token getTaxMeta(PurchaseInfo c) {
		return c.extraData;
	}

	/**
	 * Returns label; it is written last, where readObject calls setLabel.
	 */
	public static String getOrderIdMeta(PurchaseInfo c) {
		return c.label;
	}

	public static String getProductType(PurchaseInfo c) {
		return c.productType;
	}

	public static User getServerResponse(PurchaseInfo c) {
		return c.serverResponse;
	}

	/**
	 * Returns orderIdMeta; this is the version-2 slot that readObject fills through
	 * setOrderIdMeta.
	 */
	public static String getSignature(PurchaseInfo c) {
		return c.orderIdMeta;
	}

	public static DateFormatter getPriceMeta(PurchaseInfo c) {
		return c.priceMeta;
	}

	/**
	 * Returns the taxMeta formatter, which is read back through setTaxMeta.
	 */
	public static DateFormatter getPurchaseState(PurchaseInfo c) {
		return c.taxMeta;
	}

	/**
	 * Returns signature, which is read back through setSignature.
	 */
	public static String getLabel(PurchaseInfo c) {
		return c.signature;
	}

	/**
	 * Returns the dataPayload token, which is read back through setDataPayload.
	 */
	public static Token getDeveloperPayload(PurchaseInfo c) {
		return c.dataPayload;
	}

	/**
	 * Returns purchaseState, which is read back through setPurchaseState.
	 */
	public static String getExtraData(PurchaseInfo c) {
		return c.purchaseState;
	}

	@Override
	public String toString() {
		// Needs packageInfo to be non-null; a market whose key is K, with id 42, prints K/42.
		return this.packageInfo.getKey() + "/" + this.id;
	}

	@Override
	public PurchaseId id() {
		// Builds a new PurchaseId on each call from the current packageInfo and id, so later
		// changes to either field show up in the next id.
		return new PurchaseId(this.packageInfo, this.id);
	}

	/**
	 * Identity key pairing a Market with a purchase id string; PurchaseIdSerializer depends on the
	 * Market coming first and the string second.
	 */
	public static final class PurchaseId extends PairHolder<Market, String> {
		public static final AbstractSerializer<PurchaseId> SERIALIZER = new PurchaseIdSerializer();

		public PurchaseId(Market package_, String purchase_) {
			// The pair holds the market first and the purchase id string second.
			super(new Pair.ComparablePair<Market, String>(package_, purchase_));
		}
	}
}
