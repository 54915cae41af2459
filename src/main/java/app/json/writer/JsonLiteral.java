package app.json.writer;

public final class JsonLiteral extends ProductItem {

  enum LiteralType {
    TRUE, FALSE, NULL
  }

  /**
   * Shared constants. Equality compares only the type, so any other instance with the same type
   * equals them.
   */
  public static final ProductItem NULL = new JsonLiteral(LiteralType.NULL);
  public static final ProductItem TRUE = new JsonLiteral(LiteralType.TRUE);
  public static final ProductItem FALSE = new JsonLiteral(LiteralType.FALSE);

  public final LiteralType type;

  public JsonLiteral(final LiteralType type) {
    this.type = type;
  }

  @Override
  public boolean asBoolean() {
    // The null literal falls back to the base method, which throws; true and false map directly.
    return type == LiteralType.NULL ? super.asBoolean() : type == LiteralType.TRUE;
  }

  /**
   * Indicates whether some other object is "equal to" this JSON value. The two values are
   * considered equal if and only if both values are json literals, i.e. <code>true</code>,
   * <code>false</code>, or <code>null</code> and the type is identical.
   *
   * @param object the other object to be compared to this JSON value
   * @return true if the other object is a JSON literal value of the same type, false otherwise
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
    final JsonLiteral other = (JsonLiteral) object;
    return type == other.type;
  }

  @Override
  public String asString() {
    // The null literal reads as a Java null instead of throwing.
    return type == LiteralType.NULL ? null : super.asString();
  }

  /**
   * Returns a hash code value for this JSON value.
   *
   * @return hash code value of this object.
   */
  @Override
  public int hashCode() {
    return type.hashCode();
  }

  @Override
  public ValueType getType() {
    // TRUE and FALSE both report BOOLEAN; only NULL has its own type.
    return type == LiteralType.NULL ? ValueType.NULL : ValueType.BOOLEAN;
  }

  @Override
  public String toString() {
    switch (type) {
      case TRUE:
        return "true";
      case FALSE:
        return "false";
      case NULL:
        return "null";
    }
    // Reached only if LiteralType gains a value without a case above.
    return null;
  }

}
