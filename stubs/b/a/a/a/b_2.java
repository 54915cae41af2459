// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The acknowledge listener.
package b.a.a.a;

public interface b_2 {
	void a(g billingResult);
}
