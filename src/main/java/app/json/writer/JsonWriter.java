package app.json.writer;

import app.glyph.error.IoError;
import app.io.buffer.CharsetWriter;

/**
 * Writes a value tree as JSON text: PLAIN on one line without spaces, FORMATTED with one member
 * or element per line, indented by two spaces a level.
 */
public final class JsonWriter {

  public static final JsonWriter PLAIN = new JsonWriter(false);
  public static final JsonWriter FORMATTED = new JsonWriter(true);

  public final boolean formatted;

  public JsonWriter(final boolean formatted) {
    this.formatted = formatted;
  }

  public void write(final ProductItem value, final CharsetWriter writer, final int indent) throws IoError {
    if (value == null) {
      writer.appendChars("null");
      return;
    }
    switch (value.getType()) {
      case OBJECT: {
        final JsonObject object = value.asObject();
        writer.writeChar('{');
        for (int i = 0; i < object.size(); i++) {
          if (i > 0) {
            writer.writeChar(',');
          }
          newLine(writer, indent + 1);
          final String key = object.keyAt(i);
          writer.appendChars("\"" + JsonEscaper.escape(key) + "\"");
          writer.appendChars(formatted ? ": " : ":");
          write(object.getValue(key), writer, indent + 1);
        }
        if (object.size() > 0) {
          newLine(writer, indent);
        }
        writer.writeChar('}');
        break;
      }
      case ARRAY: {
        final JsonArray array = value.asArray();
        writer.writeChar('[');
        for (int i = 0; i < array.size(); i++) {
          if (i > 0) {
            writer.writeChar(',');
          }
          newLine(writer, indent + 1);
          write(array.get(i), writer, indent + 1);
        }
        if (array.size() > 0) {
          newLine(writer, indent);
        }
        writer.writeChar(']');
        break;
      }
      case STRING:
        writer.appendChars("\"" + JsonEscaper.escape(value.asString()) + "\"");
        break;
      default:
        writer.appendChars(value.toString());
    }
  }

  private void newLine(final CharsetWriter writer, int indent) throws IoError {
    if (formatted) {
      writer.writeChar('\n');
      while (indent-- > 0) {
        writer.appendChars("  ");
      }
    }
  }
}
