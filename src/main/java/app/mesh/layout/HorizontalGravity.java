/*
 * Horizontal gravities; toAlign maps LEFT, CENTER and RIGHT to the same-named HorizontalAlign and
 * throws for FILL_X.
 */
package app.mesh.layout;

import app.glyph.error.RuntimeWrapperException;

/**
 * Horizontal gravity of an element.
 */
public enum HorizontalGravity {
  
  LEFT, CENTER, RIGHT, FILL_X;
  
  public static final HorizontalGravity[] all = values();
  
  /** FILL_X has no matching alignment. */
  public HorizontalAlign toAlign() {
    switch (this) {
      
      case LEFT:
        return HorizontalAlign.LEFT;
      case CENTER:
        return HorizontalAlign.CENTER;
      case RIGHT:
        return HorizontalAlign.RIGHT;
      case FILL_X:
        throw new RuntimeWrapperException("Mapping not possible: " + this);
    }
    // Reached only by a constant the switch does not handle.
    throw new RuntimeWrapperException("Mapping not implemented: " + this);
  }
  
}
