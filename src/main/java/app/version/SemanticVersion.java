package app.version;

import app.loader2.AbstractSerializer;

/** A version made of exactly a major, a minor and a patch number. */
public final class SemanticVersion extends Version {

	public static final AbstractSerializer<SemanticVersion> SEMANTIC_SERIALIZER = new SemanticVersionSerializer();
	
	public static final SemanticVersion EMPTY = new SemanticVersion(0, 0, 0);
	public static final SemanticVersion ONE	  = new SemanticVersion(1, 0, 0);
	
	public static SemanticVersion parse(final String s) {
		return fromVersion(Version.parse(s));
	}

	/** Creates a semantic version from an instance of a generic {@link Version}. */
	public static SemanticVersion fromVersion(final Version version) {
		if (version == null) { return null; }
		// Returns the same instance without copying.
		if (version instanceof SemanticVersion) { return (SemanticVersion) version; }

		// Missing components default to 0, so "2" becomes 2.0.0; extra components after the third
		// are dropped.
		int major = (version.componentCount() >= 1) ? version.component(0) : 0;
		int minor = (version.componentCount() >= 2) ? version.component(1) : 0;
		int patch = (version.componentCount() >= 3) ? version.component(2) : 0;

		return new SemanticVersion(major, minor, patch);
	}

	/** Gets the major number, the first component. */
	public int major() { return this.component(0); }
	/** Gets the minor number, the second component. */
	public int minor() { return this.component(1); }
	/** Gets the patch number, the third component. */
	public int patch() { return this.component(2); }

	public SemanticVersion() {
		this(0);
	}

	public SemanticVersion(final int major) {
		this(major, 0, 0);
	}

	public SemanticVersion(final int major, final int minor, final int patch) {
		super(major, minor, patch);
	}

}
