/*
 * Three horizontal alignments; all caches values() for reuse.
 */
package app.mesh.layout;

/**
 * Aligning elements horizontally.
 */
public enum HorizontalAlign {
  
  LEFT, CENTER, RIGHT;
  
  public static final HorizontalAlign[] all = values();
  
}
