/*
 * Identifies an answer target by an int id; equality and hashCode use only id, so equal ids match.
 */
package app.tutor.model;

public final class TargetKey {

	public int id;

	public TargetKey(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}

		if (!(other instanceof TargetKey)) {
			return false;
		}

		return this.id == ((TargetKey) other).id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
