package app.version;

import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;
import app.phone.util.StringUtils;

/** Represents a software version made of dot-separated numbers. */
public class Version implements Comparable<Object> {
	public static final AbstractSerializer<Version> SERIALIZER = new VersionSerializer();
	
	/** Version of a null entity, for default values.*/
	public static final Version ZERO = Version.of();
	
	/**
	 * The lowest map version the scenario editor may modify (AppContext.checkEditable). No version in
	 * the tree is marked as not editable, so every version is.
	 */
	public static final Version EDITABLE = ZERO;
	
	public final int[] components;
	
	public Version(final int... components) { this.components = components; }
	
	/** Parses a version comprised of number, periods and other characters thereby separating the digit dot groups in a string. */
	public static Version parse(String s) {
		if (s == null) { return null; }
		try {
			int digitPos = StringUtils.indexOfAnyOrLength((CharSequence) s, (CharSequence) "0123456789");
			int versionLastChar = StringUtils.indexOfAnyButOrLength(s, "0123456789.", digitPos);

			// Removing trailing dots
			while (s.charAt(versionLastChar - 1) == '.') { --versionLastChar; }

			s = s.substring(digitPos, versionLastChar);
			String[] parts = StringUtils.split(s, '.');
			int[] numbers = new int[parts.length];
			for (int i = 0; i < parts.length; i++) {
				numbers[i] = Integer.parseInt(parts[i]);
			}

			// Three numbers produce an instance of the base Version through of, not a
			// SemanticVersion.
			if (numbers.length == 3) { return of(numbers[0], numbers[1], numbers[2]); }
			return of(numbers);
		}
		catch (Exception ex) {
			if (AppContext.getInstance().isDebug()) { Logs.debug("Cannot parse version number \"" + s + "\".", ex); }
			return ZERO;
		}
	}
	
	public final boolean sameComponents(final Version other) {
		if (other != null) {
			if (components.length != other.components.length) { return false; }
			for (int i = 0; i < components.length; i++) {
				if (components[i] != other.components[i]) { return false; }
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Order is reversed: the higher version compares as less, so sorting puts the newest first; a
	 * longer version with equal prefix counts as higher.
	 */
	@Override public final int compareTo(final Object other) {
		if (other == null) { return -1; }
		if (!(other instanceof Version)) { return -1; }
		Version o = (Version) other;
		int len = MathUtils.min(components.length, o.components.length);
		for (int i = 0; i < len; i++) {
			if (components[i] > o.components[i]) { return -1; }
			if (components[i] < o.components[i]) { return 1; }
		}
		if (components.length > o.components.length) { return -1; }
		if (components.length < o.components.length) { return 1; }
		return 0;
	}
	
	@Override public final boolean equals(final Object other) {
		if (other == null || !(other instanceof Version)) { return false; }
		return this.sameComponents((Version) other);
	}
	
	/**
	 * Shifts 8 bits per component, so with more than four components the earliest ones drop out,
	 * and components above 255 overlap.
	 */
	@Override public final int hashCode() {
		int value = 0;
		for (int i = 0; i < components.length; i++) {
			value <<= 8;
			value |= components[i];
		}
		return value;
	}
	
	@Override public final String toString() {
		return format();
	}
	
	public static Version of(final int... components) {
		return new Version(components);
	}
	
	final public int component(final int index) {
		return this.components[index];
	}
	final public int componentCount() {
		return this.components.length;
	}
	
	/** Same as format. */
	public final String asText() {
		return format();
	}

	public final String format() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < components.length; i++) {
			if (i >= 1) { sb.append("."); }
			sb.append(components[i]);
		}
		return sb.toString();
	}

	/** True when {@code other} has the higher version number, as {@link #compareTo} orders higher versions first. */
	public final boolean isNewerThan(final Version other) {
		// compareTo reverses order, so a positive result means other is the higher version.
		return compareTo(other) > 0;
	}

	/** True when this version is {@code other} or higher. */
	public final boolean isAtLeast(final Version other) {
		return !isNewerThan(other);
	}
	
}
