package app.json.writer;

/**
 * Reads JSON text into a value tree: objects, arrays, strings, numbers, true, false and null.
 * Malformed text throws a JsonPositionException naming the line and column.
 */
public final class GlContext {

  public final String text;
  public int offset;

  public GlContext(final String text) {
    this.text = text;
  }

  /** Reads one value, which must be the whole text apart from white space. */
  public ProductItem parse() {
    skipSpace();
    final ProductItem value = readValue();
    skipSpace();
    if (offset < text.length()) {
      throw error("Unexpected character");
    }
    return value;
  }

  private ProductItem readValue() {
    if (offset >= text.length()) {
      throw error("Unexpected end of input");
    }
    final char ch = text.charAt(offset);
    switch (ch) {
      case '{':
        return readObject();
      case '[':
        return readArray();
      case '"':
        return new JsonString(readString());
      case 't':
        return readWord("true", JsonLiteral.TRUE);
      case 'f':
        return readWord("false", JsonLiteral.FALSE);
      case 'n':
        return readWord("null", JsonLiteral.NULL);
      default:
        if (ch == '-' || Character.isDigit(ch)) {
          return readNumber();
        }
        throw error("Unexpected character");
    }
  }

  private JsonObject readObject() {
    final JsonObject object = JsonObject.newObject();
    offset++;
    skipSpace();
    if (take('}')) {
      return object;
    }
    do {
      skipSpace();
      if (offset >= text.length() || text.charAt(offset) != '"') {
        throw error("Expected name");
      }
      final String name = readString();
      skipSpace();
      expect(':');
      skipSpace();
      object.put(name, readValue());
      skipSpace();
    } while (take(','));
    expect('}');
    return object;
  }

  private JsonArray readArray() {
    final JsonArray array = JsonArray.newArray();
    offset++;
    skipSpace();
    if (take(']')) {
      return array;
    }
    do {
      skipSpace();
      array.add(readValue());
      skipSpace();
    } while (take(','));
    expect(']');
    return array;
  }

  private String readString() {
    final StringBuilder out = new StringBuilder();
    offset++;
    while (true) {
      if (offset >= text.length()) {
        throw error("Unterminated string");
      }
      final char ch = text.charAt(offset++);
      if (ch == '"') {
        return out.toString();
      }
      if (ch < 0x20) {
        throw error("Control character in string");
      }
      if (ch != '\\') {
        out.append(ch);
        continue;
      }
      if (offset >= text.length()) {
        throw error("Unterminated string");
      }
      final char escaped = text.charAt(offset++);
      switch (escaped) {
        case '"': case '\\': case '/': out.append(escaped); break;
        case 'b': out.append('\b'); break;
        case 'f': out.append('\f'); break;
        case 'n': out.append('\n'); break;
        case 'r': out.append('\r'); break;
        case 't': out.append('\t'); break;
        case 'u':
          if (offset + 4 > text.length()) {
            throw error("Invalid escape");
          }
          try {
            out.append((char) Integer.parseInt(text.substring(offset, offset + 4), 16));
          } catch (NumberFormatException e) {
            throw error("Invalid escape");
          }
          offset += 4;
          break;
        default:
          throw error("Invalid escape");
      }
    }
  }

  private ProductItem readNumber() {
    final int start = offset;
    while (offset < text.length() && "+-.eE0123456789".indexOf(text.charAt(offset)) >= 0) {
      offset++;
    }
    final Number number = JsonLiterals.parseNumber(text.substring(start, offset), false);
    if (number == null) {
      offset = start;
      throw error("Invalid number");
    }
    return new JsonNumber(number);
  }

  private ProductItem readWord(final String word, final ProductItem value) {
    if (!text.startsWith(word, offset)) {
      throw error("Unexpected character");
    }
    offset += word.length();
    return value;
  }

  private void skipSpace() {
    while (offset < text.length() && " \t\n\r".indexOf(text.charAt(offset)) >= 0) {
      offset++;
    }
  }

  private boolean take(final char ch) {
    if (offset < text.length() && text.charAt(offset) == ch) {
      offset++;
      return true;
    }
    return false;
  }

  private void expect(final char ch) {
    if (!take(ch)) {
      throw error("Expected '" + ch + "'");
    }
  }

  private JsonPositionException error(final String message) {
    int line = 1;
    int column = 1;
    for (int i = 0; i < offset && i < text.length(); i++) {
      if (text.charAt(i) == '\n') {
        line++;
        column = 1;
      } else {
        column++;
      }
    }
    return new JsonPositionException(message, offset, line, column);
  }
}
