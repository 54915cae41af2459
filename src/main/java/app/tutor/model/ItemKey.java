package app.tutor.model;

/**
 * Key of an item that a lesson step refers to.
 */
public final class ItemKey {

	public int id;

	public ItemKey(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}

		if (!(other instanceof ItemKey)) {
			return false;
		}

		return this.id == ((ItemKey) other).id;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal ids give equal hashes.
		return id;
	}
}
