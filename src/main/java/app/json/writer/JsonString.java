package app.json.writer;

public final class JsonString extends ProductItem {

  public final String value;

  public JsonString(String string) {
    // A null text is rejected, so value is never null and equals and hashCode can call it
    // directly.
    if (string == null) {
      throw new NullPointerException("String is 'null'.");
    }
    this.value = string;
  }

  @Override
  public boolean  asBoolean() {
    // Accepts true, t, yes, y and on in any case; every other string, including the empty one,
    // gives false instead of throwing.
    return "true".equalsIgnoreCase(value)
        || "t".equalsIgnoreCase(value)
        || "yes".equalsIgnoreCase(value)
        || "y".equalsIgnoreCase(value)
        || "on".equalsIgnoreCase(value);
  }

  @Override
  public char asChar() {
    // An empty string throws StringIndexOutOfBoundsException; longer strings return only their
    // first char.
    return value.charAt(0);
  }

  /**
   * Indicates whether some other object is "equal to" this JSON string. They are considered equal
   * if both are JSON strings, and if their {@link #asString contents} are equal.
   *
   * @param object the object to compare to this object
   * @return true if object is a JSON string and this.asString().equals( object.asString() ), false
   *         otherwise
   */
  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final JsonString other = (JsonString) object;
    return value.equals(other.value);
  }

  @Override
  public String asString() {
    return value;
  }

  /**
   * Returns a hash code value for this JSON string.
   *
   * @return hash code of this object.
   */
  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public ValueType getType() {
    return ValueType.STRING;
  }

  @Override
  public String toString() {
    // Returns the raw text without quotes or escaping, unlike the base toString, which writes
    // JSON.
    return value;
  }

}
