/*
 * Text alignment choices; ALL caches values() so lookups avoid a new array.
 */
package font.bitmap;

public enum Justification {

	NATURAL,
	NATURAL_OPPOSITE,
	POPULAR,
	POPULAR_OPPOSITE,
	CENTRED;

	public static final Justification ALL[]=values();

}
