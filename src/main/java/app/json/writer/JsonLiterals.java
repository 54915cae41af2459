package app.json.writer;

/**
 * Character classes and number recognition shared by the JSON reader and the Hjson writer.
 */
public final class JsonLiterals {

  private JsonLiterals() {
  }

  /** Space or tab, the blanks that may stand inside a line. */
  public static boolean isInlineSpace(final char ch) {
    return ch == ' ' || ch == '\t';
  }

  /**
   * Reads the text as a JSON number (Long when integral and in range, else Double), or null when
   * it is not one. Trailing inline spaces are allowed; with stopAtNext the number may also be
   * followed by ',', '}', ']', '#' or a comment start.
   */
  public static Number parseNumber(final String text, final boolean stopAtNext) {
    int p = 0;
    final int length = text.length();
    if (p < length && text.charAt(p) == '-') {
      p++;
    }
    final int digits = p;
    while (p < length && Character.isDigit(text.charAt(p))) {
      p++;
    }
    // At least one digit, and no leading zero before further digits.
    if (p == digits || (text.charAt(digits) == '0' && p - digits > 1)) {
      return null;
    }
    boolean integral = true;
    if (p < length && text.charAt(p) == '.') {
      integral = false;
      final int fraction = ++p;
      while (p < length && Character.isDigit(text.charAt(p))) {
        p++;
      }
      if (p == fraction) {
        return null;
      }
    }
    if (p < length && (text.charAt(p) == 'e' || text.charAt(p) == 'E')) {
      integral = false;
      p++;
      if (p < length && (text.charAt(p) == '+' || text.charAt(p) == '-')) {
        p++;
      }
      final int exponent = p;
      while (p < length && Character.isDigit(text.charAt(p))) {
        p++;
      }
      if (p == exponent) {
        return null;
      }
    }
    final int end = p;
    while (p < length && isInlineSpace(text.charAt(p))) {
      p++;
    }
    if (p < length) {
      final char next = text.charAt(p);
      final boolean comment = next == '/' && p + 1 < length && (text.charAt(p + 1) == '/' || text.charAt(p + 1) == '*');
      if (!stopAtNext || !(next == ',' || next == '}' || next == ']' || next == '#' || comment)) {
        return null;
      }
    }
    final String number = text.substring(0, end);
    if (integral) {
      try {
        return Long.valueOf(number);
      } catch (NumberFormatException e) {
        // Too long for a long; kept as a double.
      }
    }
    return Double.valueOf(number);
  }
}
