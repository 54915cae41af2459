// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The SKU details listener.
package b.a.a.a;

import java.util.List;

public interface o {
	void a(g billingResult, List<m> skuDetailsList);
}
