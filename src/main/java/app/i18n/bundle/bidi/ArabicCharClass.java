package app.i18n.bundle.bidi;

/** Character classifier for Arabic script, with the contextual forms of its letters. */
public final class ArabicCharClass implements CharClass {

  /** Letters from U+0621, each with its isolated presentation form and its number of forms; 0 for none. */
  public static final char[] ISOLATED = {
      0xFE80, 0xFE81, 0xFE83, 0xFE85, 0xFE87, 0xFE89, 0xFE8D, 0xFE8F, 0xFE93, 0xFE95, 0xFE99, 0xFE9D, 0xFEA1,
      0xFEA5, 0xFEA9, 0xFEAB, 0xFEAD, 0xFEAF, 0xFEB1, 0xFEB5, 0xFEB9, 0xFEBD, 0xFEC1, 0xFEC5, 0xFEC9, 0xFECD,
      0, 0, 0, 0, 0, 0, 0xFED1, 0xFED5, 0xFED9, 0xFEDD, 0xFEE1, 0xFEE5, 0xFEE9, 0xFEED, 0xFEEF, 0xFEF1};
  public static final byte[] FORMS = {
      1, 2, 2, 2, 2, 4, 2, 4, 2, 4, 4, 4, 4, 4, 2, 2, 2, 2, 4, 4, 4, 4, 4, 4, 4, 4, 0, 0, 0, 0, 0, 0, 4, 4, 4, 4, 4,
      4, 4, 2, 2, 4};

  /** Checks if character belongs to the Arabic blocks, presentation forms included. */
  public static boolean isArabic(char c) {
    return (c >= 0x0600 && c <= 0x06FF) || (c >= 0x0750 && c <= 0x077F) || (c >= 0xFB50 && c <= 0xFDFF)
        || (c >= 0xFE70 && c <= 0xFEFF);
  }

  public static int forms(char c) {
    return c >= 0x0621 && c < 0x0621 + FORMS.length ? FORMS[c - 0x0621] : 0;
  }

  /** Checks if the character is a letter whose shape depends on its neighbours. */
  public static boolean isContextual(char c) {
    return forms(c) > 0;
  }

  /**
   * The presentation form of c between previous and next (0 for none): final when joined to the
   * previous letter, initial when joined to the next, medial when both, else isolated.
   */
  public static char contextualForm(char previous, char next, char c) {
    boolean joinPrevious = forms(previous) == 4;
    boolean joinNext = forms(c) == 4 && forms(next) > 0;
    int offset = joinPrevious ? (joinNext ? 3 : 1) : (joinNext ? 2 : 0);
    return (char) (ISOLATED[c - 0x0621] + Math.min(offset, forms(c) - 1));
  }
}
