// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The details of one SKU.
package b.a.a.a;

public class m {

	public final String sku;
	public final String type;

	public m(String sku, String type) {
		this.sku = sku;
		this.type = type;
	}
}
