package app.id;

/**
 * An object that has an id.
 *
 * @param <E> The type of the id encapsulated in this object.
 */
public interface Identifiable<E extends Box.ComparableBox> {
	/**
	 * Returns this object's id, which IdList matches with equals.
	 */
	E id();
}
