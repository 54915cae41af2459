// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The billing flow parameters and their builder.
package b.a.a.a;

public class f {

	public m details;

	public static a_2 e() {
		return new a_2();
	}

	public static class a_2 {
		private final f params = new f();

		public void a(m details) {
			params.details = details;
		}

		public f a() {
			return params;
		}
	}
}
