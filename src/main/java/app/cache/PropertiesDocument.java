/*
 * Keeps the line layout of a properties text beside a PropertyMap that holds the values. `parse`
 * fills both, recording each key and comment line in order. `format` replays those lines, fetching
 * each key's current value from the store, then appends store keys that no line mentions. The run
 * of non-null comment lines directly above a key is its attached text: `setValue` writes it,
 * `getValue` joins it and `removeKey` deletes it. A blank line is a comment with null text, so it
 * ends such a run.
 */
package app.cache;

import app.glyph.error.RuntimeWrapperException;
import app.message.parse.LineSplitter;
import app.phone.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PropertiesDocument<P extends PropertyMap> {
	/**
	 * Layout in file order. Every element is either a CommentLine or a KeyLine, since `format`
	 * casts each non-comment element to KeyLine.
	 */
	public final List<Line> lines; 

	public final P store;

	public PropertiesDocument(P store, int size) {
		this.store = store;
		lines = new ArrayList<Line>(size);
	}

	public String toText() {
		return format(false, false);
	}

	@Override
	public String toString() {
		return toText();
	}

	public String format(boolean unicode, boolean trimSpace) {
		StringBuilder buffer = new StringBuilder(store.size() * 64);

		for (int i = 0; i < lines.size(); i++) {
			Line feature = lines.get(i);
			if (feature instanceof CommentLine) {
				CommentLine comment = (CommentLine) feature;
				// A null text is a blank line, so only the newline below is written for it.
				String txt = CommentLine.commentOf(comment);
				if (txt != null) {
					buffer.append("# ").append(txt);
				}
			} else {
				// The key line holds no value: the current value is looked up in the store, and a
				// null value writes the bare key.
				String key = KeyLine.keyOf((KeyLine) feature);
				String value = store.getProperty(key);
				PropertyMap.PropertyFormat.escapeTo(buffer, key, unicode);
				if (value != null) {
					buffer.append(trimSpace ? "=" : " = ");
					PropertyMap.PropertyFormat.escapeTo(buffer, value, unicode);
				}
			}
			buffer.append('\n');
		}

		// Store keys that no KeyLine mentions are appended after the laid-out lines, so entries
		// set only in the store still appear.
		int i = 0;
		while (i < store.size()) {
			String key = store.get(i);
			if (!containsKey(key)) {
				String value = store.getProperty(key);
				PropertyMap.PropertyFormat.escapeTo(buffer, key, unicode);
				if (value != null) {
					buffer.append(trimSpace ? "=" : " = ");
					PropertyMap.PropertyFormat.escapeTo(buffer, value, unicode);
				}
				buffer.append('\n');
			}
			i++;
		}

		return buffer.toString();
	}

	public static abstract class Line {
		public Line() {
		}
		
		public static CommentLine comment(String txt) {
			return CommentLine.fromComment(txt);
		}

		public static CommentLine blankLine() {
			return comment((String) null);
		}

		public static KeyLine key(String k) {
			return KeyLine.fromKey(k);
		}
	}

	public static final class CommentLine extends Line {
		public String text;

		public static CommentLine createComment(String txt) {
			// Null is allowed and means a blank line. A newline is refused because `format` writes
			// the text unchanged after "# ", which would leave an unmarked line.
			if (txt != null && txt.indexOf('\n') >= 0) {
				throw new RuntimeWrapperException("TXT cannot contain newline characters.");
			} else {
				CommentLine feature = new CommentLine();
				feature.text = txt;
				return feature;
			}
		}

		public static String commentOf(CommentLine line) {
			return line.text;
		}

		public static CommentLine fromComment(String txt) {
			return createComment(txt);
		}
	}

	public static final class KeyLine extends Line {
		public String key;

		public KeyLine() {
		}
		
		public static KeyLine createKey(String k) {
			// A key must be non-empty, contain no newline and not start with a space; a null k
			// throws from `indexOf`.
			if (k.indexOf('\n') >= 0 || k.length() == 0 || k.charAt(0) == ' ') {
				throw new RuntimeWrapperException("KEY cannot contain newline characters, be 0-length or start with space.");
			} else {
				KeyLine feature = new KeyLine();
				feature.key = k;
				return feature;
			}
		}

		public static String keyOf(KeyLine line) {
			return line.key;
		}

		public static KeyLine fromKey(String key) {
			return createKey(key);
		}
	}

	/**
	 * Replaces the comment run attached to key with one comment line per line of value, first
	 * adding a KeyLine at the end when key has none. The store is not changed, and a null value
	 * only removes the attached comments.
	 */
	public void setValue(String key, String value) {
		removeKey(key);
		if (value != null) {
			if (!containsKey(key)) {
				lines.add(Line.key(key));
			}
			int i = 0;
			while (i < lines.size()) {
				Line feature = lines.get(i);
				if (feature instanceof KeyLine) {
					if (key.equals(KeyLine.keyOf((KeyLine) feature))) {
						// each line of the text becomes a comment line above the key
						for (String line : StringUtils.splitLines(value)) {
							// Inserting at i pushes the key line down and the increment keeps i on
							// it, so the comment lines keep the order `splitLines` returns.
							lines.add(i++, Line.comment(line));
						}
						break;
					}
				}
				i++;
			}
		}

	}

	/**
	 * Joins the non-null comment texts directly above the first matching key line with newlines,
	 * walking upward and prepending. For example, lines [# a, # b, key] give "b", then "a\nb".
	 * Returns null when key is absent or has no such comments.
	 */
	public String getValue(String key) {
		for (int i = 0; i < lines.size(); i++) {
			Line feature = lines.get(i);
			String result = null;
			if (feature instanceof KeyLine) {
				if (key.equals(KeyLine.keyOf((KeyLine) feature))) {
					while (i >= 1) {
						i--;
						feature = lines.get(i);
						if (!(feature instanceof CommentLine) || CommentLine.commentOf((CommentLine) feature) == null) {
							break;
						}
						String newLine = result == null ? "" : "\n" + result;
						String line = CommentLine.commentOf((CommentLine) feature) + newLine;
						result = line;
					}

					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Deletes the comment run above the first matching key line, stopping at a blank line, another
	 * key line or the top; the key line itself is kept.
	 */
	public void removeKey(String key) {
		for (int i = 0; i < lines.size(); i++) {
			Line feature = lines.get(i);
			if (feature instanceof KeyLine) {
				if (key.equals(KeyLine.keyOf((KeyLine) feature))) {
					i--;
					for (;;) {
						if (i < 0) {
							break;
						}
						feature = lines.get(i);
						if (!(feature instanceof CommentLine) || CommentLine.commentOf((CommentLine) feature) == null) {
							break;
						}

						lines.remove(i);
						i--;
					}

					return;
				}
			}
		}
	}

	public P getStore() {
		return store;
	}

	public int indexOfKey(String key) {
		for (int i = 0; i < lines.size(); i++) {
			Line feature = lines.get(i);
			if (feature instanceof KeyLine) {
				if (KeyLine.keyOf((KeyLine) feature).equals(key)) {
					return i;
				}
			}
		}
		return -1;
	}

	public boolean containsKey(String key) {
		return indexOfKey(key) >= 0;
	}

	/**
	 * Indexes address store entries, not document lines.
	 */
	public String keyAt(int index) {
		return getStore().get(index);
	}

	public int size() {
		return getStore().size();
	}

	public static PropertiesDocument<Settings2> parse(String raw) {
		return parse(new Settings2(raw.length() / 20), raw);
	}

	public static <P extends PropertyMap> PropertiesDocument<P> parse(P map, String raw) {
		// A null raw yields an empty document over the given map.
		PropertiesDocument document = new PropertiesDocument(map, raw == null ? map.size() + 8 : raw.length() / 20);
		if (raw != null) {
			LineSplitter reader = LineSplitter.of(raw);
			StringBuilder scratch = new StringBuilder(512);
			boolean eof = true;
			// Loops until `readLogicalLine` returns null. Comment, blank and space-led lines come
			// back raw because trimComments is false.
			while (eof) {
				String line = PropertyMap.PropertyFormat.readLogicalLine(reader, scratch, false);
				if (line == null) {
					eof = false;
				} else if (line.trim().length() == 0) {
					document.lines.add(Line.blankLine());
				} else if (line.charAt(0) == '#' || line.charAt(0) == '!') {
					// Strips the marker and one following space, so "# x" and "#x" both store x,
					// and `format` writes either back as "# x".
					document.lines.add(line.length() >= 2 && line.charAt(1) == ' '
							? Line.comment(line.substring(2))
							: Line.comment(line.substring(1)));
				} else {
					int idx = line.indexOf("=");
					if (idx >= 0) {
						String key = line.substring(0, idx).trim();
						// A line such as "=v" has an empty key, which `createKey` would refuse, so
						// the line is dropped.
						if (key.length() == 0) {
							continue;
						}
						String value = line.substring(idx + 1);
						// Only a space on both sides of '=' loses one: "a = b" gives b, while "a=
						// b" keeps " b".
						if (idx >= 1 && line.charAt(idx - 1) == ' ' && value.length() >= 1 && value.charAt(0) == ' ') {
							value = value.substring(1);
						}
						map.setProperty(key, value);
						document.lines.add(Line.key(key));
					} else {
						String key = line.trim();
						map.setProperty(key, null);
						document.lines.add(Line.key(key));
					}
				}
			}
		}

		return document;
	}
}
