/*
 * Wraps a Number as a JSON number; the as-methods narrow it with Number's own conversions.
 */
package app.json.writer;

public final class JsonNumber extends ProductItem {

  public final Number value;

  public JsonNumber(Number value) {
    this.value = value;
  }

  @Override
  public byte asByte() {
    return value.byteValue();
  }

  @Override
  public int asInt() {
    return value.intValue();
  }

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

    final JsonNumber other = (JsonNumber) object;

    // Numbers of different Number classes still compare equal when both their long and double
    // views match, so Integer 5 equals Long 5L, which Integer.equals alone would reject.
    return this.value.equals(other.value)
        || (this.value.longValue() == other.value.longValue()
            && this.value.doubleValue() == other.value.doubleValue());
  }

  @Override
  public short asShort() {
    return value.shortValue();
  }

  @Override
  public String asString() {
    return value.toString();
  }

  /**
   * Returns a hash code value for this object.
   *
   * @return hash code of this object.
   */
  @Override
  public int hashCode() {
    // Hashing the long view gives numbers that are equal here equal hashes: Integer 5 and Long 5L
    // both hash as Long.hashCode(5).
    return Long.hashCode(value.longValue());
  }

  @Override
  public ValueType getType() {
    return ValueType.NUMBER;
  }

  @Override
  public String toString() {
    return value.toString();
  }

}
