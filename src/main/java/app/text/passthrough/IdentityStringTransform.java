/*
 * Returns the input string unchanged; StringTransform.IDENTITY holds a shared instance.
 */
package app.text.passthrough;

public final class IdentityStringTransform implements StringTransform {

	public IdentityStringTransform() {
	}

	@Override
	public String transform(String value) {
		return value;
	}
}
