package app.i18n.bundle.bidi;

import app.glyph.error.RuntimeWrapperException;
import font.bitmap.Justification;

/**
 * Bidirectional text formatter for mixed LTR/RTL content.
 * Builds direction-aware sequences with optional character mirroring.
 */
public final class BidiFormatter {
  
  public BidiSequence.BidiRunBuilder cachedRunBuilder;
  public BidiSequence.UniformBidiSequence cachedUniform;
  public ShapedSequenceFactory processor;
  public boolean mirrored;
  
  public BidiFormatter(boolean mirror) {
    this.mirrored = mirror;
  }
  
  /**
   * Creates a bidirectional formatter with mirroring enabled.
   * 
   * @param initialSize initial buffer size for performance
   * @return configured BidiFormatter instance
   */
  public static BidiFormatter create(int initialSize) {
    return createWithDirection(initialSize, true);
  }
  
  /**
   * Builds a bidi sequence for the given characters without an explicit text flow.
   * 
   * @param characters input character sequence
   * @return bidi sequence
   */
  public BidiSequence reorder(CharSequence characters) {
    return reorderWith(characters, null);
  }
  
  /**
   * Builds a bidi sequence for the given characters with explicit text flow direction.
   * 
   * @param characters input character sequence
   * @param textFlow the base text flow direction
   * @return bidi sequence
   */
  public BidiSequence reorderWith(CharSequence characters, Justification textFlow) {
    // A null input gives a null result rather than an exception.
    if (characters == null) return null;
    if (characters instanceof ShapedCharSequence) {
      return reorderSequenceWith((ShapedCharSequence) characters, textFlow);
    } else {
      // The factory is created lazily and reused, so each wrap replaces the text held by its
      // single holder.
      if (this.processor == null) this.processor = ShapedSequenceFactory.create();
      
      return reorderSequenceWith(processor.wrap(characters), textFlow);
    }
  }
  
  public static BidiFormatter createWithDirection(int initialSize, boolean mirror) {
    BidiFormatter formatter = new BidiFormatter(mirror);
    formatter.cachedRunBuilder = new BidiSequence.BidiRunBuilder(initialSize);
    formatter.cachedUniform = null;
    return formatter;
  }
  
  /**
   * Detects the single direction of text by analyzing character types.
   * 
   * @param text the text to analyze
   * @param textFlow the base flow direction (used when no strong direction found)
   * @return detected text direction, or null if the text mixes directions
   */
  public static BidiDirection detectDirection(CharSequence text, Justification textFlow) {
    if (text == null) return BidiDirection.forFlow(textFlow);
    BidiDirection direction = null;
    
    for (int i = 0; i < text.length(); i++) {
      CharType cat = CharType.classify(text.charAt(i));
      switch (cat) {
        
        case TEXT_ABC_L2R:
        case TEXT_ABC_R2L: 
        case BIDI_PUT_L2R:
        case BIDI_PUT_R2L: {
          if (direction == null) direction = cat.getDirection();
          if (cat.getDirection() != direction) return null;
          break; 
        }
        
        case BIDI_POP: 
        case TEXT: 
        case ICON: 
        case NONE: break;
        
        case TEXT_NUM: {
          if (direction == null) direction = CharType.DEFAULT_DIRECTION;
          if (CharType.DEFAULT_DIRECTION != direction) return null;
          break;
        }
        
        default: throw new RuntimeWrapperException("Category not found: " + cat);
      }
      
      // This is a second check on every category that carries a direction, including pop marks.
      if (cat.getDirection() != null) {
        if (cat.getDirection() != direction) return null;
      }
    }
    
    if (direction != null) return direction;
    return BidiDirection.forFlow(textFlow);
  }
  
  /**
   * Convenience method to build a bidi sequence without an explicit flow direction.
   * 
   * @param text input text
   * @return bidi sequence
   */
  public static BidiSequence reorderText(CharSequence text) {
    return reorderTextWith(text, null);
  }
  
  /**
   * Convenience method to build a bidi sequence with explicit flow direction.
   * 
   * @param text input text
   * @param textFlow the base text flow direction
   * @return bidi sequence
   */
  public static BidiSequence reorderTextWith(CharSequence text, Justification textFlow) {
    // A new formatter with mirroring enabled is built on each call, sized to the text length.
    if (text == null) return null;
    return create(text.length()).reorderWith(text, textFlow);
  }
  
  /**
   * Builds a bidi sequence using this formatter's configured mirroring.
   * 
   * @param text input sequence
   * @return bidi-processed sequence
   */
  public BidiSequence reorderSequence(ShapedCharSequence text) {
    return reorderSequenceWith(text, null);
  }

  /**
   * Builds a bidi sequence with explicit flow direction.
   * Uses optimized UniformBidiSequence for single-direction text.
   * 
   * @param text input sequence
   * @param textFlow the base flow direction
   * @return bidi-processed sequence
   */
  public BidiSequence reorderSequenceWith(ShapedCharSequence text, Justification textFlow) {
    if (text == null) return null;
    // A sequence that is already bidi is returned unchanged, even if its mirroring or flow
    // differs.
    if (text instanceof BidiSequence) {
      return (BidiSequence) text;
    }
    BidiDirection uniformDirection = detectDirection(text, textFlow);
    if (uniformDirection != null) {
      if (cachedUniform == null) cachedUniform = new BidiSequence.UniformBidiSequence();
      cachedUniform.configure(text, mirrored, uniformDirection);
      
      return cachedUniform;
    } else {
      // The 16 extra slots leave room for the per-line entries computeRuns appends.
      if (cachedRunBuilder == null) cachedRunBuilder = new BidiSequence.BidiRunBuilder(16 + text.length());
      cachedRunBuilder.configure(text, mirrored, textFlow);
      
      return cachedRunBuilder;
    }
  }
}
