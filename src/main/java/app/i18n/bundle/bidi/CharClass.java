package app.i18n.bundle.bidi;

/**
 * Interface for language-specific character classification.
 * Implemented by classes that handle specific script types like Hebrew, CJK, etc.
 */
public interface CharClass {
  
}
