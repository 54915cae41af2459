/*
 * Three vertical alignments; all caches values() for reuse.
 */
package app.mesh.layout;

/**
 * Aligning elements vertically.
 */
public enum VerticalAlign {
  
  TOP, MIDDLE, BOTTOM;
  
  public static final VerticalAlign[] all = values();
  
}
