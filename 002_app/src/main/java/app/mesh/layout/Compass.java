package app.mesh.layout;

public enum Compass {
  
  NORTH, EAST, SOUTH, WEST;
  
  /**
   * This array is cached so callers skip the copy that values() makes.
   */
  public static final Compass[] all = values();
  
}
