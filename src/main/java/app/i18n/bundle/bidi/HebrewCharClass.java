package app.i18n.bundle.bidi;

/** Character classifier for Hebrew script. */
public final class HebrewCharClass implements CharClass {
  
  /** Checks if character belongs to Hebrew Unicode block. */
  public static boolean isHebrew(char c) {
    // This covers the Hebrew block up to 0x5FF and the presentation forms from 0xFB1D to 0xFB4F.
    return c >= 0x0590 && c <= 0xFB4F
        && (c <= 0x5FF || c >= 0xFB1D);
  }
}
