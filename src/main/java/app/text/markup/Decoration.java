package app.text.markup;

import app.mesh.Mesh;

/**
 * Text formatting element. Used through {@link StyledText}, instances describe 
 * the rendering information for text ranges.
 */
public interface Decoration {
  
  /** The default decoration. */
  public final static Decoration DEFAULT = new DefaultDecoration();
  
  /** Returns the icon for this item. */
  Mesh getIcon();
  
  /** Returns whether this item should render an icon. */
  boolean hasIcon();
  
  /** Returns the width at which text should be wrapped by this item. */
  int getWrapWidth();
  
  /** Returns whether this item should render its text bold. */
  boolean isBold();
  
  /** Returns whether this item should render its text code-style. */
  boolean isCode();
  
  /** Returns whether this item should be killed. */
  boolean isKilled();

  /** Returns whether any custom flags are set. */
  boolean hasFlags();

  /** Returns custom flags. */
  int getFlags();
  
  /** Returns whether this item should link the text. */
  boolean isLinked();
  
  /**
   * Base with all-off defaults; subclasses override only the properties they turn on. hasFlags is
   * final so it always agrees with getFlags.
   */
  class BaseDecoration implements Decoration {
    @Override
    public final boolean hasFlags() {
      // Any nonzero bit counts, including a negative value with only the sign bit set.
      return getFlags() != 0;
    }
    
    @Override
    public Mesh getIcon() {
      // Null icon pairs with hasIcon returning false; override both together.
      return null;
    }
    @Override
    public boolean hasIcon() {
      return false;
    }
    @Override
    public int getWrapWidth() {
      return 0;
    }
    @Override
    public boolean isBold() {
      return false;
    }
    @Override
    public boolean isCode() {
      return false;
    }
    @Override
    public boolean isKilled() {
      return false;
    }
    @Override
    public int getFlags() {
      return 0;
    }
    @Override
    public boolean isLinked() {
      return false;
    }
  }
}
