// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The consume parameters and their builder.
package b.a.a.a;

public class h {

	public String token;

	public static a_2 b() {
		return new a_2();
	}

	public static class a_2 {
		private final h params = new h();

		public void a(String purchaseToken) {
			params.token = purchaseToken;
		}

		public h a() {
			return params;
		}
	}
}
