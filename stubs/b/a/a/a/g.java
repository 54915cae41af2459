// Stand-in for Google Play Billing (its client library is imported under obfuscated names and no
// registry serves it): only the members the cashier calls. A billing result: a() is the debug message, b() the response code.
package b.a.a.a;

public class g {

	private final int code;
	private final String message;

	public g(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String a() {
		return message;
	}

	public int b() {
		return code;
	}

	@Override
	public String toString() {
		return "BillingResult(" + code + ", " + message + ")";
	}
}
