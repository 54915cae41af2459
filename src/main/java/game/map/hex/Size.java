/*
 * Ten ascending sizes labelled L1 through LX, from BASE, the default, up to SIZE_9, the maximum,
 * saved as one-byte ordinals.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;

public enum Size {
  BASE("L1"),
  SIZE_1("L2"),
  SIZE_2("L3"),
  SIZE_3("L4"),
  SIZE_4("L5"),
  SIZE_5("L6"),
  SIZE_6("L7"),
  SIZE_7("L8"),
  SIZE_8("L9"),
  SIZE_9("LX");

  public static final AbstractSerializer<Size> SERIALIZER = new SizeSerializer();

  public static final Size DEFAULT = BASE;
  public static final Size MAX = SIZE_9;

  public static final Size[] VALUES = values();

  public String label;

  private Size(final String label) {
    this.label = label;
  }

  public static Size[] getValues() {
    return VALUES;
  }

  /**
   * Steps one size up by ordinal; MAX has no successor, so it gives null.
   */
  public Size getNext() {
    if (ordinal() + 1 < getValues().length) {
      return getValues()[ordinal() + 1];
    } else {
      return null;
    }
  }
}
