package app.map;

import app.color.NamedColor;

/**
 * The default notification light color of the preferences.
 */
public enum NotifyDefaults {
	DEFAULT(NamedColor.LIME.getArgb());

	public final int value;

	NotifyDefaults(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
