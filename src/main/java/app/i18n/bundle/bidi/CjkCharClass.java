package app.i18n.bundle.bidi;

/** Character classifier for East Asian scripts (CJK). */
public final class CjkCharClass implements CharClass {
  
  /** Same check as {@link #isCjk(char)}. */
  public static boolean isWideCjk(char c) {
    return isCjk(c);
  }
  
  /** Checks if character belongs to CJK script blocks. */
  public static boolean isCjk(char c) {
    // The ideographic comma and full stop are left out of the range.
    return c >= 0x3000 && c <= 0xFAFF && c != 0x3002 && c != 0x3001;
  }
}
