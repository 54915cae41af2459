package app;

/**
 * Build environment switches the editors read. Bundles (editing a map's bundle id and owner) are
 * off unless switched on; nothing switches them on yet.
 */
public final class Environment {

	public static final Environment INSTANCE = new Environment();

	public boolean bundleEnabled;

	public static Environment getInstance() {
		return INSTANCE;
	}

	public boolean isBundleEnabled() {
		return bundleEnabled;
	}
}
