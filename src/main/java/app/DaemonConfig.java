package app;

import app.cache.Settings2;
import app.color.NamedColor;
import app.nav.AppContext;

/**
 * The settings of the background daemon: the light color of its notifications, kept in a file of
 * its own so the daemon reads it without loading the user's preferences.
 */
public final class DaemonConfig {

	/** The notification light colors offered in the options. */
	public static final NamedColor[] colors = {
		NamedColor.WHITE, NamedColor.RED, NamedColor.YELLOW, NamedColor.LIME,
		NamedColor.AQUA, NamedColor.BLUE, NamedColor.FUCHSIA
	};

	/** Writes the light color (0: no light) to the daemon's settings file. */
	public static void save(int color) {
		final Settings2 pref = new Settings2(4);
		pref.setInt("notify_col", color);
		pref.save(AppContext.storage().peek("cnf_daemon.pref"));
	}
}
