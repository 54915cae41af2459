package app.i18n.bundle.bidi;

import app.glyph.error.RuntimeWrapperException;
import app.text.markup.Decoration;
import app.text.markup.StyledText;

/** Base interface for character sequences used in text processing. */
public interface ShapedCharSequence extends StyledText {
  
  /**
   * Returns the character at the specified index.
   * 
   * @param index character position
   * @return character at given position
   */
  @Override
  char charAt(int index);
  
  /**
   * Implementation for layout sources.
   */
  final class LayoutCharSequence extends ShapedCharSequenceBase {
    
    @Override
    public Decoration styleAt(int position) {
      return getLayoutSource().styleAt(position);
    }
    
    public StyledText getLayoutSource() {
      return (StyledText) super.getText();
    }
  }
  
  /**
   * Implementation for plain text without styling.
   */
  final class PlainCharSequence extends ShapedCharSequenceBase {
    
    @Override
    public Decoration styleAt(int position) {
      return null;
    }
  }
  
  /**
   * Base implementation for all character sequences with preprocessing capabilities.
   * Handles language-specific normalization and character mapping.
   */
  abstract class ShapedCharSequenceBase implements ShapedCharSequence {
    public CharSequence text;
    
    public void setText(CharSequence text) {
      this.text = text;
    }
    
    public CharSequence getText() {
      return text;
    }

    /**
     * Returns processed character at specified index.
     * Applies language-specific character transformations and contextual analysis.
     * 
     * @param index character position
     * @return processed character
     */
    @Override
    public final char charAt(int index) {
      char c = text.charAt(index);
      if (ArabicCharClass.isContextual(c)) {
        char previous = index < 1 ? 0 : text.charAt(index - 1);
        char next = index >= text.length() - 1 ? 0 : text.charAt(index + 1);
        return ArabicCharClass.contextualForm(previous, next, c);
      }
      if (DevanagariCharClass.isDevanagari(c)) {
        char previous = index < 1 ? 0 : text.charAt(index - 1);
        char next = index >= text.length() - 1 ? 0 : text.charAt(index + 1);
        return DevanagariCharClass.selectLast(previous, next, c);
      }
      // Comma-below S and T, in both cases, are replaced by their cedilla forms.
      switch (c) {
        case '\u0218': return '\u015E';
        case '\u021A': return '\u0162';
        case '\u0219': return '\u015F';
        case '\u021B': return '\u0163';
      }
      return c;
    }
    
    @Override
    public final int length() {
      return text.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
      return subSequenceNotImplemented(start, end);
    }
    
    /**
     * Returns string representation of the processed character sequence.
     * 
     * @return string with all characters processed through charAt()
     */
    @Override
    public final String toString() {
      // This builds the string from processed characters, so it can differ from the raw text.
      char[] cs = new char[length()];
      for (int i = 0; i < length(); i++) {
        cs[i] = charAt(i);
      }
      return new String(cs);
    }
    
    public final ShapedCharSequence subSequenceNotImplemented(int start, int end) {
      throw new RuntimeWrapperException("Not implemented.");
    }
  }
}
