// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The billing client. Nothing is ever paid here: a purchase flow ends as cancelled (code 1) unless
// a test's own call to purchase(sku) has put an owned purchase of that SKU in place.
package b.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c {

	/** Owned purchases; only purchase(sku), called by a test, adds to it. */
	private static final List<k> owned = new ArrayList<>();

	private final l listener;
	private boolean ready;

	private c(l listener) {
		this.listener = listener;
	}

	/** For tests only: the SKU counts as bought from now on. */
	public static synchronized k purchase(String sku) {
		k result = new k("GPA." + (owned.size() + 1), sku, "token-" + sku + "-" + (owned.size() + 1), System.currentTimeMillis(), 1);
		owned.add(result);
		return result;
	}

	/** For tests only: forgets every purchase. */
	public static synchronized void clearPurchases() {
		owned.clear();
	}

	private static synchronized k find(String sku, String token) {
		for (k purchase : owned) {
			if (purchase.sku.equals(sku) || purchase.token.equals(token)) {
				return purchase;
			}
		}
		return null;
	}

	public static a_2 a(Context context) {
		return new a_2();
	}

	public boolean b() {
		return ready;
	}

	public void a() {
		ready = false;
	}

	public void a(e setupListener) {
		ready = true;
		setupListener.a(new g(0, ""));
	}

	public void a(h params, i consumeListener) {
		k purchase = find(null, params.token);
		if (purchase != null) {
			synchronized (c.class) {
				owned.remove(purchase);
			}
		}
		consumeListener.a(new g(purchase != null ? 0 : 8, ""), params.token);
	}

	public void a(b.a.a.a.a_2 params, b_2 acknowledgeListener) {
		k purchase = find(null, params.token);
		if (purchase != null) {
			purchase.acknowledged = true;
		}
		acknowledgeListener.a(new g(purchase != null ? 0 : 8, ""));
	}

	public void a(n params, o detailsListener) {
		List<m> details = new ArrayList<>();
		for (String sku : params.skus) {
			details.add(new m(sku, params.type));
		}
		detailsListener.a(new g(0, ""), details);
	}

	public g a(Activity activity, f params) {
		k purchase = find(params.details.sku, null);
		if (purchase == null) {
			listener.a(new g(1, "Not paid."), null);
		}
		else {
			List<k> purchases = new ArrayList<>();
			purchases.add(purchase);
			listener.a(new g(0, ""), purchases);
		}
		return new g(0, "");
	}

	public k.a_2 a(String type) {
		synchronized (c.class) {
			return new k.a_2(0, new ArrayList<>(owned));
		}
	}

	public static class a_2 {
		private l listener;

		public a_2 b() {
			return this;
		}

		public a_2 a(l purchasesListener) {
			this.listener = purchasesListener;
			return this;
		}

		public c a() {
			return new c(listener);
		}
	}
}
