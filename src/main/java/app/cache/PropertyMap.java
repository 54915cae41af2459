package app.cache;

import app.logging.Logs;
import app.message.parse.LineSplitter;

public interface PropertyMap {
	int size();

	String get(int index);

	String getProperty(String key);

	void setProperty(String key, String value);

	final class PropertyFormat {
		public static void escapeTo(StringBuilder out, String value, boolean unicode) {
			for (int i = 0; i < value.length(); i++) {
				char ch = value.charAt(i);
				switch (ch) {
				case '\b':
					out.append('\\');
					out.append('b');
					break;
				case '\t':
					out.append('\\');
					out.append('t');
					break;
				case '\n':
					out.append('\\');
					out.append('n');
					break;
				case '\f':
					out.append('\\');
					out.append('f');
					break;
				case '\r':
					out.append('\\');
					out.append('r');
					break;
				case '\\':
					out.append('\\');
					out.append('\\');
					break;
				default:
					if (unicode && (ch < 0x20 || ch > 0x7e && ch < 0xa0 || ch > 0xff)) {
						int code = ch & 0xFFFF;
						int digit1 = (code >> 12) & 0x0F;
						int digit2 = (code >> 8) & 0x0F;
						int digit3 = (code >> 4) & 0x0F;
						int digit4 = code & 0x0F;
						out.append('\\');
						out.append('u');
						// '\t' is 9 here, so nibbles up to 9 become digits and 10 to 15 become
						// lowercase a to f.
						out.append((char) (digit1 <= '\t' ? digit1 + '0' : 'a' + (digit1 - 10)));
						out.append((char) (digit2 <= '\t' ? digit2 + '0' : 'a' + (digit2 - 10)));
						out.append((char) (digit3 <= '\t' ? digit3 + '0' : 'a' + (digit3 - 10)));
						out.append((char) (digit4 <= '\t' ? digit4 + '0' : 'a' + (digit4 - 10)));
					} else {
						out.append(ch);
					}
					break;
				}
			}
		}

		/**
		 * Returns the next logical line with escapes undone, or null at end of input. An empty,
		 * space-led, '#' or '!' line is returned raw when trimComments is false and skipped when
		 * it is true.
		 */
		public static String readLogicalLine(LineSplitter reader, StringBuilder scratch, boolean trimComments) {
			String line = null;
			String raw = null;
			boolean loop = true;
			while (loop) {
				raw = reader.next();
				if (raw == null) {
					loop = false;
				} else if (raw.length() != 0 && raw.charAt(0) != ' ' && raw.charAt(0) != '#' && raw.charAt(0) != '!') {
					// false when the line ends with a backslash and continues on the next one
					boolean complete = true;
					// scratch is cleared for each raw line, so callers may share one builder
					// across calls.
					scratch.setLength(0);
					for (int i = 0; i < raw.length(); i++) {
						char ch = raw.charAt(i);
						if (ch == '\\') {
							if (i != raw.length() - 1) {
								i++;
								ch = raw.charAt(i);
								switch (ch) {
								case 'b':
									scratch.append('\b');
									break;
								case 'f':
									scratch.append('\f');
									break;
								case 'n':
									scratch.append('\n');
									break;
								case 'r':
									scratch.append('\r');
									break;
								case 't':
									scratch.append('\t');
									break;
								case 'u':
									// i is at 'u' and four more characters must follow; with
									// fewer, the 'u' alone is kept.
									if (i + 4 >= raw.length()) {
										scratch.append(ch);
										break;
									}
									i++;
									int h1 = raw.charAt(i++);
									int h2 = raw.charAt(i++);
									int h3 = raw.charAt(i++);
									int h4 = raw.charAt(i);
									h1 = h1 >= '0' && h1 <= '9' ? h1 - 48
											: h1 >= 'a' && h1 <= 'f' ? h1 + 10 - 97
													: h1 >= 'A' && h1 <= 'F' ? h1 + 10 - 65 : 0;
									h2 = h2 >= '0' && h2 <= '9' ? h2 - 48
											: h2 >= 'a' && h2 <= 'f' ? h2 + 10 - 97
													: h2 >= 'A' && h2 <= 'F' ? h2 + 10 - 65 : 0;
									h3 = h3 >= '0' && h3 <= '9' ? h3 - 48
											: h3 >= 'a' && h3 <= 'f' ? h3 + 10 - 97
													: h3 >= 'A' && h3 <= 'F' ? h3 + 10 - 65 : 0;
									h4 = h4 >= '0' && h4 <= '9' ? h4 - 48
											: h4 >= 'a' && h4 <= 'f' ? h4 + 10 - 97
													: h4 >= 'A' && h4 <= 'F' ? h4 + 10 - 65 : 0;
									scratch.append((char) ((h1 << 12) + (h2 << 8) + (h3 << 4) + h4 & 0xFFFF));
									break;
								// Any other escaped character stands for itself, so \= gives =.
								default:
									scratch.append(ch);
									break;
								}
							} else {
								// A trailing backslash is dropped and the next raw line is
								// appended to this one.
								complete = false;
							}
						} else {
							scratch.append(ch);
						}
					}
					if (line == null) {
						line = scratch.toString();
					} else {
						line = line + scratch.toString();
					}
					if (complete) {
						break;
					}
				} else if (line != null) {
					// A blank, space-led or comment line inside a continuation is logged and
					// dropped, and joining goes on with the following raw line.
					Logs.error("Error parsing properties file. Unexpected new line for: " + line
							+ " (we use best guess to fix)");
				} else {
					if (!trimComments) {
						return raw;
					}
				}
			}

			// If input ends during a continuation, the part joined so far is returned.
			return line;
		}
	}
}
