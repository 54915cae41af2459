package app.text.markup;

import app.glyph.error.RuntimeWrapperException;

public final class StyledChar implements StyledText {
  public char character; 
  public Decoration style; 
  
  public static StyledChar create() {
    return new StyledChar().withCharAndStyle('\u0000', null);
  }
  
  /**
   * Makes this instance the given character.
   * 
   * @param c  the character to set
   */
  public StyledChar withChar(char c) {
    return withCharAndStyle(c, null);
  }

  @Override
  public int length() {
    return 1;
  }

  @Override
  public char charAt(int index) {
    return character;
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    return subSequenceUnsupported(start, end);
  }
  
  /**
   * Makes this instance the given character and style.
   * 
   * @param c  the character to set
   * @param s  the given style, or {@code null}
   * @return this instance, chainable
   */
  public StyledChar withCharAndStyle(char c, Decoration s) {
    this.character = c;
    this.style = s;
    return this;
  }
  
  public StyledText subSequenceUnsupported(int start, int end) {
    throw new RuntimeWrapperException("Currently not supported.");
  }

  @Override
  public Decoration styleAt(int offset) {
    return style;
  }
}
