/*
 * Holds an engine revision and an optional DateFormatter digest. Ordering and hashing use only the
 * revision, while equality also compares the digests, using sameAs when both are present.
 */
package app.version;

import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.phone.util.StringUtils;

/** Engine revision together with its attached {@link DateFormatter} value. */
public final class EngineInfo implements Comparable<Object> {
	public static final AbstractSerializer<EngineInfo> SERIALIZER = new EngineInfoSerializer();
	
	public int revision;
	public DateFormatter digest;

	public EngineInfo() { }

	/** Gets the engine revision, which is an integer value. */
	public int getRevision() { return revision; }

	public DateFormatter getDigest() { return digest; }

	/**
	 * Sorts by ascending revision, and returns -1 when the argument is null or not an EngineInfo,
	 * so this instance comes first.
	 */
	@Override public final int compareTo(final Object other) {
		if (other == null) { return -1; }
		if (!(other instanceof EngineInfo)) { return -1; }
		EngineInfo o = (EngineInfo) other;
		if (revision < o.revision) { return -1; }
		if (revision > o.revision) { return 1; }
		return 0;
	}
	
	@Override public final boolean equals(final Object other) {
		if (other == null || !(other instanceof EngineInfo)) { return false; }
		EngineInfo cast = (EngineInfo) other;
		// A null digest only matches another null digest.
		return cast.revision == revision
				&& (cast.digest == null || digest == null ? cast.digest == digest : cast.digest.sameAs(digest));
	}
	
	/**
	 * Hashing on the revision alone agrees with equals, because equal instances always have the
	 * same revision.
	 */
	@Override public final int hashCode() {
		return revision;
	}
	
	@Override public final String toString() {
		return "Engine v." + StringUtils.padDecimal(revision, 2);
	}
	
}
