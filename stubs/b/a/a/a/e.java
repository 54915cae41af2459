// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The client state listener: a(result) when set up, a() when disconnected.
package b.a.a.a;

public interface e {
	void a(g billingResult);

	void a();
}
