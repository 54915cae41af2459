package app.i18n.bundle.bidi;

/** Character classifier for Devanagari script. */
public final class DevanagariCharClass implements CharClass {
  
  /** Checks if character belongs to Devanagari Unicode block. */
  public static boolean isDevanagari(char c) {
    return c >= 0x900 && c <= 0x97F;
  }
  
  /** Returns the character itself; no contextual form is applied. */
  public static char selectLast(char previous, char next, char ch) {
    return ch;
  }
}
