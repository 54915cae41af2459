package app.mesh.layout;

public enum Compass {
  
  NORTH, EAST, SOUTH, WEST,

  /** No side: in the middle. */
  CENTER,

  /** The layouts the menus switch between at 800 px of width. */
  WIDE, NARROW;
  
  /**
   * This array is cached so callers skip the copy that values() makes.
   */
  public static final Compass[] all = values();
  
}
