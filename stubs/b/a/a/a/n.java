// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. The SKU details query and its builder.
package b.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class n {

	public List<String> skus = new ArrayList<>();
	public String type;

	public static a_2 c() {
		return new a_2();
	}

	public static class a_2 {
		private final n params = new n();

		public void a(List<String> skus) {
			params.skus = new ArrayList<>(skus);
		}

		public void a(String type) {
			params.type = type;
		}

		public n a() {
			return params;
		}
	}
}
