package app.gear.data.id;

/**
 * Format check for the unique id an admin enters for a new bargain (IdValidator). The id rules
 * are not in the tree, so the check refuses every id: no bargain is built from an unchecked id.
 */
public final class IdFormat {
	private IdFormat() {
	}

	public static boolean isValid(String id) {
		return false;
	}
}
