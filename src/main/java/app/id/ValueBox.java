package app.id;

/**
 * A {@link Box} whose underlying value can be changed.
 *
 * @param <E> The type of the underlying value.
 */
public interface ValueBox<E> extends Box<E> {

	/**
	 * Comparable box whose value can be changed.
	 *
	 * @param <E> The type of the object it boxes.
	 */
	class ComparableValueBox<E extends Comparable> extends Box.ComparableBox<E> implements ValueBox<E> {
		/**
		 * Constructs a new box holding the given value.
		 */
		public ComparableValueBox(final E value) {
			super(value);
		}

		/**
		 * {@inheritDoc }
		 */
		@Override
		public final void setValue(final E value) {
			// Delegates to the base setter and is final so subclasses cannot change it.
			super.setValue(value);
		}
	}

}
