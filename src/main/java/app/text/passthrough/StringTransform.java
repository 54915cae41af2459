package app.text.passthrough;

/**
 * Defines a {@link String} to {@link String} transformer function.
 * <p />
 * The function takes a string and produces a transformed string.
 *
 */
public interface StringTransform {
	/**
	 * Shared pass-through instance, for use where a transform is required but no change is wanted.
	 */
	StringTransform IDENTITY = new IdentityStringTransform();

	String transform(String value);
}
