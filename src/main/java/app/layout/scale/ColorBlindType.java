/*
 * Three color vision deficiency types, each with a display name and a summary. toString returns
 * the summary.
 */
package app.layout.scale;

public enum ColorBlindType {
	PROTANOPIA("Protanopia", "Protanopia"),
	DEUTERANOPIA("Deuteranopia", "Deuteranopia"),
	TRITANOPIA("Tritanopia", "Tritanopia");

	/**
	 * getAll returns this same array, so a write to it is seen by every caller.
	 */
	public static final ColorBlindType[] ALL = ColorBlindType.values();

	public final String displayName;

	public final String summary;

	ColorBlindType(final String displayName, final String summary) {
		this.displayName = displayName;
		this.summary = summary;
	}

	public static ColorBlindType[] getAll() {
		return (ColorBlindType.ALL);
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return summary;
	}

	/**
	 * Case-insensitive match on displayName. No match, including a null name, returns null.
	 */
	public static final ColorBlindType fromName(final String name) {
		for (int i = 0; i < getAll().length; ++i) {
			if (getAll()[i].getDisplayName().equalsIgnoreCase(name)) return getAll()[i];
		}
		return null;
	}
}
