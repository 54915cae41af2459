// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The consume listener.
package b.a.a.a;

public interface i {
	void a(g billingResult, String purchaseToken);
}
