package app.mesh.layout;

/**
 * Aligning elements in certain orientation.
 */
public enum Orientation {
  
  HORIZONTAL,
  
  VERTICAL;
  
  /**
   * This array is cached so callers skip the copy that values() makes.
   */
  public static final Orientation[] all = values();
  
}
