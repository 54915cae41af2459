package app.json.writer;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of values. Equality and hash code follow the element list, so two arrays are equal
 * only when they hold equal elements in the same order.
 */
public final class JsonArray extends ProductItem {

  public final List<ProductItem> items;

  /**
   * capacity only sizes the initial list; a negative value makes the ArrayList constructor throw
   * IllegalArgumentException.
   */
  public JsonArray(int capacity) {
    items = new ArrayList<ProductItem>(capacity);
  }

  /**
   * Creates a new empty JsonArray, using the given initial capacity.
   *
   * @param capacity the initial capacity of the JSON array
   * @return the new JSON array
   */
  public static JsonArray withCapacity(final int capacity) {
    return new JsonArray(capacity);
  }

  /**
   * Creates a new empty JsonArray with a default initial capacity.
   *
   * @return the new JSON array
   */
  public static JsonArray newArray() {
    return withCapacity(8);
  }

  /**
   * Returns the element at the given index in this array.
   *
   * @param index the index of the element to return, starting with 0
   * @return the element at the given index
   * @throws IndexOutOfBoundsException if the index is out of range, i.e. <code>index &lt; 0
   *         </code> or <code>index &gt;= size</code>
   */
  public ProductItem get(final int index) {
    return items.get(index);
  }

  /**
   * Indicates whether some other object is "equal to" this JSON array.
   *
   * @param object the other object to be compared to this JSON array
   * @return true if the other object is a JSON array and both contain the same elements
   *         in the same order
   */
  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (object == null) {
      return false;
    }
    // An exact class check, so a JsonArray never equals another kind of ProductItem.
    if (getClass() != object.getClass()) {
      return false;
    }
    final JsonArray other = (JsonArray) object;
    return this.items.equals(other.items);
  }

  /**
   * Returns a hash code value for this JSON array.
   *
   * @return hash code of this object.
   */
  @Override
  public int hashCode() {
    return items.hashCode();
  }

  @Override
  public ValueType getType() {
    return ValueType.ARRAY;
  }

  /**
   * Returns the number of elements in this array.
   *
   * @return the number of elements in this array
   */
  public int size() {
    return items.size();
  }

  /**
   * Appends the given JSON value to the end of this JSON array. In other words, the new value will
   * be the last element of this array.
   *
   * @param value the value of the element to add, must not be <code>null</code>
   * @return the array itself, to enable method chaining
   */
  public JsonArray add(final ProductItem value) {
    // Rejecting null here keeps the list free of null elements when values are added through this
    // method.
    if (value == null) {
      throw new NullPointerException("value is null");
    }
    items.add(value);
    return this;
  }

  /**
   * Overrides the base version, which throws for values that are not arrays.
   */
  @Override
  public JsonArray asArray() {
    return this;
  }

}
