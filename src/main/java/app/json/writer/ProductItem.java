package app.json.writer;

import app.codec.Utf8Codec;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.CharsetWriter;

/**
 * Base of all JSON values. Each conversion throws UnsupportedOperationException unless a subclass
 * overrides it, and the message includes this value's toString.
 */
public abstract class ProductItem
{
  /**
   * Returns the JSON value of the <code>null</code> literal.
   * @return the JSON value of the <code>null</code> literal
   */
  public static ProductItem nullValue() {
    return JsonLiteral.NULL;
  }

  /**
   * Returns this JSON value as {@link JsonArray}, assuming that
   * this value represents an array. If this is not the case, an exception is thrown.
   *
   * @return a JSON array representing this JSON value
   */
  public JsonArray asArray() {
    throw new UnsupportedOperationException("Not an array: " + this);
  }

  /**
   * Returns this JSON value as 'primitive' boolean value, assuming that
   * this value represents a boolean. If this is not the case, an exception is thrown.
   *
   * @return a boolean representing this JSON value
   */
  public boolean asBoolean() {
    throw new UnsupportedOperationException("Not a boolean: " + this);
  }

  /**
   * Returns this JSON value as 'primitive' byte value, assuming that
   * this value represents a number. If this is not the case, an exception is thrown.
   *
   * @return a byte representing this JSON value
   */
  public byte asByte() {
    throw new UnsupportedOperationException("Not a number: " + this);
  }

  /**
   * Returns this JSON value as 'primitive' char value, assuming that
   * this value represents a char. If this is not the case, an exception is thrown.
   *
   * @return a char representing this JSON value
   */
  public char asChar() {
    throw new UnsupportedOperationException("Not a char: " + this);
  }

  /**
   * Returns this JSON value as 'primitive' int value, assuming that
   * this value represents a number. If this is not the case, an exception is thrown.
   *
   * @return an int representing this JSON value
   */
  public int asInt() {
    throw new UnsupportedOperationException("Not a number: " + this);
  }

  /**
   * Returns this JSON value as {@link JsonObject}, assuming that
   * this value represents an object. If this is not the case, an exception is thrown.
   *
   * @return a JSON object representing this JSON value
   */
  public JsonObject asObject() {
    throw new UnsupportedOperationException("Not an object: " + this);
  }

  /**
   * Returns this JSON value as 'primitive' short value, assuming that
   * this value represents a number. If this is not the case, an exception is thrown.
   *
   * @return a short representing this JSON value
   */
  public short asShort() {
    throw new UnsupportedOperationException("Not a number: " + this);
  }

  /**
   * Returns this JSON value as String, assuming that
   * this value represents a string. If this is not the case, an exception is thrown.
   *
   * @return a String representing this JSON value
   */
  public String asString() {
    throw new UnsupportedOperationException("Not a string: " + this);
  }

  @Override
  public String toString() {
    // Compact JSON; JsonString, JsonNumber and JsonLiteral override this with their own text.
    return format(Json.Format.JSON);
  }
  
  public abstract ValueType getType();

  /**
   * Renders this value as text in the given format.
   */
  public String format(final Json.Format style) {
    // The value is written into an in-memory buffer as UTF-8 and decoded back, so the result is
    // the whole rendered text.
    ByteChunkBuffer buffer = new ByteChunkBuffer();
    CharsetWriter output = new CharsetWriter(buffer, Utf8Codec.INSTANCE);
    try {
      Json.writeTo(this, output, style);
    } catch (Exception e) {
      throw new RuntimeWrapperException(e);
    }
    return Utf8Codec.INSTANCE.encode(buffer.toByteArray());
  }

  enum ValueType {
    OBJECT, ARRAY, BOOLEAN, NUMBER, STRING, NULL;
    
    /**
     * Shared array; callers must not modify it, or every user of VALUES sees the change.
     */
    public static final ValueType[] VALUES = values();
  }
}
