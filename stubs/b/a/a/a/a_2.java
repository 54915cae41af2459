// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The acknowledge parameters and their builder.
package b.a.a.a;

public class a_2 {

	public String token;

	public static a_3 b() {
		return new a_3();
	}

	public static class a_3 {
		private final a_2 params = new a_2();

		public void a(String purchaseToken) {
			params.token = purchaseToken;
		}

		public a_2 a() {
			return params;
		}
	}
}
