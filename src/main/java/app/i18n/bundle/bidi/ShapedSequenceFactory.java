package app.i18n.bundle.bidi;

import app.text.markup.StyledText;

/**
 * Factory for creating ShapedCharSequence instances.
 * Provides appropriate implementation based on input characteristics.
 */
public final class ShapedSequenceFactory {
  
  public ShapedCharSequence.PlainCharSequence plainHolder;
  public ShapedCharSequence.LayoutCharSequence layoutHolder;
  
  /**
   * Creates a new ShapedSequenceFactory instance.
   * 
   * @return configured ShapedSequenceFactory
   */
  public static ShapedSequenceFactory create() {
    return new ShapedSequenceFactory();
  }
  
  /**
   * Wraps a character sequence with appropriate ShapedCharSequence implementation.
   * Uses LayoutCharSequence for styled text, PlainCharSequence for unstyled text.
   * 
   * @param text input character sequence
   * @return wrapped shaped character sequence
   */
  public ShapedCharSequence wrap(CharSequence text) {
    if (text == null) return null;
    if (text instanceof ShapedCharSequence) return (ShapedCharSequence) text;
    
    if (text instanceof StyledText) {
      
      if (this.layoutHolder == null) {
        this.layoutHolder = new ShapedCharSequence.LayoutCharSequence();
      }
      this.layoutHolder.setText(text);
      
      return this.layoutHolder;
    } else {
      
      if (this.plainHolder == null) {
        this.plainHolder = new ShapedCharSequence.PlainCharSequence();
      }
      this.plainHolder.setText(text);
      
      return this.plainHolder;
    }
  }
}
