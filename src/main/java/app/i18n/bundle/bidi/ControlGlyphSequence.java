package app.i18n.bundle.bidi;

import app.codec.GlyphMapper;
import app.glyph.error.RuntimeWrapperException;
import app.text.markup.Decoration;
import font.bitmap.TextLayout;

/**
 * Character sequence that replaces control characters with visible glyphs.
 * Converts non-printable characters to appropriate Unicode representations.
 */
public interface ControlGlyphSequence extends ShapedCharSequence {

  /**
   * Implementation of ControlGlyphSequence that wraps another sequence
   * and substitutes control characters with visible equivalents.
   */
  final class ControlGlyphSequenceImpl implements ControlGlyphSequence {
    
    public ShapedCharSequence source;
    public TextLayout printableChecker;
    
    public void configure(ShapedCharSequence src, TextLayout checker) {
      this.source = src;
      this.printableChecker = checker;
    }
    
    /**
     * Surrogates and private-use characters become one placeholder glyph. Other characters in the
     * 0x20 to 0xFFEF range that the layout rejects become the visible space symbol. Characters
     * outside that range pass through unchanged.
     */
    @Override
    public final char charAt(int position) {
      char c = source.charAt(position);
      if (GlyphMapper.isSurrogate(c) || GlyphMapper.isPrivateUse(c)) {
        return (char) 0x2300; // placeholder for unsupported characters
      }
      return (c > 0x1F && c < 0xFFF0 && !printableChecker.isBreak(c)) ? (char) 0x2423 : c;
    }
    
    @Override
    public final int length() {
      return source.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
      return subSequenceNotImplemented(start, end);
    }
    
    @Override
    public final String toString() {
      return source.toString();
    }
    
    public final ControlGlyphSequence subSequenceNotImplemented(int start, int end) {
      throw new RuntimeWrapperException("Not implemented.");
    }
    
    @Override
    public Decoration styleAt(int position) {
      return source.styleAt(position);
    }
  }
}
