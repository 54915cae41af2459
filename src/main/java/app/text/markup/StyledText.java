package app.text.markup;

/** Text that carries a decoration for its characters. */
public interface StyledText extends CharSequence {
  
  /**
   * Returns the decoration for the character at offset; a single-character implementation ignores
   * the offset.
   */
  Decoration styleAt(int offset);
}
