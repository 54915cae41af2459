package app.id;

/**
 * Allows for storage and retrieval of labels.
 */
public interface Labels {
	/**
	 * Eleven labels, one per cached level 0 to 10.
	 */
	Labels CORE_LABELS = new ArrayLabels("0 (CORE)", "1", "2", "3", "4", "5", "6"
			, "7", "8", "9", "10");

	Labels I18N_LABELS = new ArrayLabels("System[i18n]: System", "Custom[i18n]: Custom");

	Labels DEFAULT = I18N_LABELS;

	/**
	 * Provides a label for the given level.
	 *
	 * @param level The supplied level to look for.
	 *
	 * @return A label for the given sign/level.
	 */
	public String labelOf(Level level);

	/**
	 * @return The number of labels.
	 */
	public int count();

	/**
	 * @param index The label index.
	 * @return The level for the index, or {@code null} if it is out of range.
	 */
	public Level levelAt(int index);

	/**
	 * Labels backed by an array; a label's index is its level value.
	 */
	final class ArrayLabels implements Labels {
		public final String[] labels;

		/**
		 * Constructs a new ArrayLabels object.
		 *
		 * @param labels A list of ID labels.
		 */
		public ArrayLabels(String... labels) {
			// Keeps the given array, so later changes to it show through.
			this.labels = labels;
		}

		@Override
		public Level levelAt(int index) {
			Level result;

			if (index < 0 || index >= this.labels.length) {
				result = null;
			} else {
				// Returns levels only within the label range.
				result = Level.of(index);
			}

			return result;
		}

		/**
		 * Gets the label at the given index; indexes past the end give the last label.
		 *
		 * @param index The index to look for.
		 *
		 * @return A label that matches the given level value.
		 */
		public final String labelAt(int index) {
			String result;

			if (index < 0) {
				result = null;
			} else if (index < this.labels.length) {
				result = this.labels[index];
			} else {
				// Levels past the end reuse the last label; an empty array throws here instead.
				result = this.labels[this.labels.length - 1];
			}

			return result;
		}

		@Override
		public int count() {
			return this.labels.length;
		}

		@Override
		public String labelOf(Level level) {
			// A null level gives a null label.
			return level != null ? this.labelAt(level.getValue()) : null;
		}
	}

}
