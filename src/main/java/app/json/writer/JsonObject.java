package app.json.writer;

import app.cache.Equality;
import app.cache.StringMap;

/**
 * JSON object whose named members are held in a StringMap; members can be reached by name or by
 * index through keyAt.
 */
public final class JsonObject extends ProductItem 
{
  public final StringMap<String, ProductItem> members;

  /**
   * capacity is only the initial size of the member map.
   */
  public JsonObject(final int capacity) {
    this.members = new StringMap<String, ProductItem>(capacity);
  }

  /**
   * Creates a new empty JSONObject, using the given initial capacity.
   *
   * @param capacity the initial capacity of the JSON object
   * @return the new JSON object
   */
  public static JsonObject withCapacity(final int capacity) {
    return new JsonObject(capacity);
  }

  /**
   * Creates a new empty JsonObject with a default initial capacity.
   *
   * @return the new JSON object
   */
  public static JsonObject newObject() {
    return withCapacity(8);
  }

  public String keyAt(final int index) {
    return members.keyAt(index);
  }

  /**
   * Checks if this object contains a JSON value for the given name.
   *
   * @param name the name of the value to check
   * @return true if this object contains a JSON value for the given name
   */
  public boolean containsKey(String name) {
    return members.containsKey(name);
  }

  /**
   * Indicates whether some other object is "equal to" this JSON object.
   * The two objects are considered equal if and only if all of the following conditions
   * are true:
   * <ul>
   * <li>both objects are JSON objects</li>
   * <li>both objects have the same number of name/value pairs</li>
   * <li>for each name/value pair in this object,
   *     the other object contains a pair with the same name and an equal value</li>
   * </ul>
   *
   * @param object the other object to be compared to this JSON object
   * @return true if the other object is a JSON object and they are equal, false otherwise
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
    final JsonObject other = (JsonObject) object;
    if (members.size() != other.members.size()) {
      return false;
    }
    // Member order is not compared; each name of this object is looked up by key in the other
    // object.
    for (int i = 0; i < members.size(); i++) {
      final String name = members.keyAt(i);
      if (!other.members.containsKey(name)) {
        return false;
      }
      if (!Equality.equal(members.get(name), other.members.get(name))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a hash code value for this JSON object.
   *
   * @return hash code of this object.
   */
  @Override
  public int hashCode() {
    return members.hashCode();
  }

  @Override
  public ValueType getType() {
    return ValueType.OBJECT;
  }

  /**
   * Returns the number of members (pairs of name and value) in this object.
   *
   * @return the number of members in this object
   */
  public int size() {
    return members.size();
  }

  /**
   * Returns the string value of the member with the specified name in this object. If this object
   * does not contain a member with this name, the given default value is returned. If this member's
   * value does not represent a JSON string, an exception is thrown.
   *
   * @param name the name of the member whose value is to be returned, must not be <code>null</code>
   * @param defaultValue the value to be returned if the requested member is missing, may be <code>
   *        null</code>
   * @return the value of the member with the specified name, or the given default value if
   *         this object does not contain a member with that name
   */
  public String getStringOrDefault(String name, String defaultValue) {
    // A null name is rejected before the map is consulted.
    if (name == null) {
      throw new NullPointerException("key is null");
    }
    if (members.containsKey(name)) {
      // Numbers come back as their text and the null literal as null; arrays, objects and booleans
      // make asString throw UnsupportedOperationException.
      return members.get(name).asString();
    } else {
      return defaultValue;
    }
  }

  /**
   * Returns the string value of the member with the specified name in this object, or
   * <code>null</code> if this object does not contain a member with this name. If this
   * member's value does not represent a JSON string, an exception is thrown.
   *
   * @param name the name of the member whose value is to be returned, must not be <code>null</code>
   * @return the value of the member with the specified name, or <code>null</code> if
   *         this object does not contain a member with that name
   */
  public String getString(String name) {
    return getStringOrDefault(name, null);
  }

  /**
   * Stores a member with the specified name and value in this object.
   *
   * @param name the name of the member to add
   * @param value the value of the member to add
   * @return the object itself, to enable method chaining
   */
  public JsonObject put(String name, ProductItem value) {
    // Neither name nor value may be null, so a member that is present never maps to a Java null.
    if (name == null) {
      throw new NullPointerException("key is null");
    }
    if (value == null) {
      throw new NullPointerException("value is null");
    }
    members.put(name, value);
    return this;
  }

  /**
   * Returns the member value with the specified name in this object. If this object does
   * not contain a member for this name, a {@link JsonLiteral#NULL} value is returned.
   *
   * @param name the name of the member whose value is to be returned, must not be <code>null</code>
   * @return the value of the member with the specified name, or {@link JsonLiteral#NULL} if this
   *         object does not contain a member with that name
   */
  public ProductItem getValue(String name) {
    // A missing member yields the shared null literal, never a Java null.
    return getValueOrDefault(name, nullValue());
  }

  /**
   * Returns the member value with the specified name in this object. If this object does
   * not contain a member for this name, the default value is returned.
   *
   * @param name the name of the member whose value is to be returned, must not be <code>null</code>
   * @return the value of the member with the specified name, or the given default value if
   *         this object does not contain a member with that name
   */
  public ProductItem getValueOrDefault(String name, ProductItem defaultValue) {
    if (name == null) {
      throw new NullPointerException("key is null");
    }
    // containsKey separates a missing member from a present one, so defaultValue is returned only
    // when the name is absent.
    if (members.containsKey(name)) {
      return members.get(name);
    } else {
      return defaultValue;
    }
  }

  @Override
  public JsonObject asObject() {
    return this;
  }

}
