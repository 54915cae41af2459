package app.i18n.bundle.bidi;

import font.bitmap.TextLayout;

/** Factory for creating ControlGlyphSequence instances. */
public final class ControlGlyphFactory {
  
  public ControlGlyphSequence.ControlGlyphSequenceImpl cachedGlyphSequence;
  public final TextLayout printableChecker;
  
  public ControlGlyphFactory(TextLayout checker) {
    this.printableChecker = checker;
  }
  
  /**
   * Creates a new ControlGlyphFactory with the specified printable character checker.
   * 
   * @param checker TextLayout used to determine printable characters
   * @return configured ControlGlyphFactory instance
   */
  public static ControlGlyphFactory create(TextLayout checker) {
    return new ControlGlyphFactory(checker);
  }
  
  /**
   * Wraps the given sequence with ControlGlyphSequence to replace control characters.
   * 
   * @param sequence input character sequence
   * @return sequence with control characters replaced
   */
  public ControlGlyphSequence forSequence(ShapedCharSequence sequence) {
    if (sequence == null) return null;
    // An already wrapped sequence is returned as is, even if it used another checker.
    if (sequence instanceof ControlGlyphSequence) return (ControlGlyphSequence) sequence;
    
    if (cachedGlyphSequence == null) cachedGlyphSequence = new ControlGlyphSequence.ControlGlyphSequenceImpl();
    cachedGlyphSequence.configure(sequence, printableChecker);
    
    return cachedGlyphSequence;
  }
}
