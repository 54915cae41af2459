package app.version;

/** Optional hook that checks an {@link EngineInfo}. */
public final class EngineHook {

	/** Installed hook; when unset, every engine passes the check. */
	public static EngineHook INSTANCE;

	/** Runs the installed hook on the given engine info, or accepts it when no hook is installed. */
	public static boolean validate(final EngineInfo handshake) {
		// With a hook installed this never returns true: check throws, and failing that the throw
		// below does.
		if (INSTANCE != null) {
			INSTANCE.check(handshake);
			throw null;
		}
		else {
			return true;
		}
	}

	/** Not implemented; always throws. */
	public boolean check(final EngineInfo info) {
		throw null;
	}
	
}
