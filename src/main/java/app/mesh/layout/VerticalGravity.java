/*
 * Vertical gravities; toAlign maps TOP, MIDDLE and BOTTOM to the same-named VerticalAlign and
 * throws for FILL_Y.
 */
package app.mesh.layout;

import app.glyph.error.RuntimeWrapperException;

public enum VerticalGravity {
  
  TOP, MIDDLE, BOTTOM, FILL_Y;
  
  public static final VerticalGravity[] all = values();
  
  /** FILL_Y has no matching alignment. */
  public VerticalAlign toAlign() {
    switch(this) {
      case TOP: return VerticalAlign.TOP;
      case MIDDLE: return VerticalAlign.MIDDLE;
      case BOTTOM: return VerticalAlign.BOTTOM;
      case FILL_Y: throw new RuntimeWrapperException("Mapping not possible: " + this);
    }
    // Reached only by a constant the switch does not handle.
    throw new RuntimeWrapperException("Mapping not implemented: " + this);
  }
  
}
