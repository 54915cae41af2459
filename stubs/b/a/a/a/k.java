// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. A purchase, and the result of a purchase query (k.a_2).
package b.a.a.a;

import java.util.List;

public class k {

	public final String orderId;
	public final String sku;
	public final String token;
	public final long time;
	public int state;
	public boolean acknowledged;

	public k(String orderId, String sku, String token, long time, int state) {
		this.orderId = orderId;
		this.sku = sku;
		this.token = token;
		this.time = time;
		this.state = state;
	}

	public String a() {
		return orderId;
	}

	/** The purchase's JSON. */
	public String b() {
		return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":" + time
				+ ",\"purchaseState\":" + state + ",\"purchaseToken\":\"" + token + "\"}";
	}

	public int c() {
		return state;
	}

	public long d() {
		return time;
	}

	public String e() {
		return token;
	}

	public String g() {
		return sku;
	}

	public boolean h() {
		return acknowledged;
	}

	public static class a_2 {
		private final int code;
		private final List<k> purchases;

		public a_2(int code, List<k> purchases) {
			this.code = code;
			this.purchases = purchases;
		}

		public List<k> b() {
			return purchases;
		}

		public int c() {
			return code;
		}

		@Override
		public String toString() {
			return "PurchasesResult(" + code + ")";
		}
	}
}
