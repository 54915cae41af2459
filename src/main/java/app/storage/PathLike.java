/*
 * Gives path, name and display name for a stored item, with shared helpers that turn backslashes
 * into slashes and shorten long paths. The shortener normalizes a path first, then cuts out its
 * middle when it has more than six separators.
 */
package app.storage;

public interface PathLike {
    /**
     * Shared instances; neither class holds state.
     */
    public static final PathShortener SHORTENER = new PathShortener(null);
    public static final SeparatorNormalizer SEPARATOR_NORMALIZER = new SeparatorNormalizer(null);

    String getPath();
    String getName();
    String getDisplayName();

    public static abstract class AbstractPathLike implements PathLike {
		public boolean isFolder() {
			final String path = this.getPath();
			// The empty path and any path ending in a slash count as folders: "a/b/" is one, "a/b"
			// is not.
			return path.length() == 0 || path.charAt(path.length()-1) == '/';
		}
	}

    public static final class PathShortener {
		// Paths with more than six separators keep only their first and last three parts.
		public String shorten(String str) {
			// Null gives null here, but normalize itself needs a non-null string.
			if (str == null) return null;
			// Normalizing first lets backslashes count as separators.
			str = SEPARATOR_NORMALIZER.normalize(str);
			int count = 0;
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) == '/') count++;
			}

			if (count > 6) {
				// "a/b/c/d/e/f/g/h" has seven separators and becomes "a/b/c/.../f/g/h": the text
				// before the third separator, then the text after the third-last one.
				return str.substring(0, str.indexOf('/', str.indexOf('/', str.indexOf('/') + 1) + 1)) + "/.../" + str.substring(str.lastIndexOf('/', str.lastIndexOf('/', str.lastIndexOf('/') - 1) - 1) + 1);
			} else {
				return str;
			}
		}

        public PathShortener() { super(); }
        public PathShortener(Marker ignored) { this(); }
    }

    public static final class SeparatorNormalizer {
		public String normalize(String str) {
			StringBuilder builder = new StringBuilder(str.length());
			builder.append(str);

			// Each backslash becomes a forward slash; every other character is written back
			// unchanged.
			for (int i = 0; i < builder.length(); i++) {
				char c = builder.charAt(i);
				if (c == '\\') {
					c = '/';
				}
				builder.setCharAt(i, c);
			}
			return builder.toString();
		}

        public SeparatorNormalizer() { super(); }
        public SeparatorNormalizer(Marker ignored) { this(); }
    }
}
