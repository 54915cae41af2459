/*
 * Four mirroring modes, each with a per-axis scale of 1 or -1, where -1 flips that axis.
 */
package app.mesh.layout;

public enum Flip {
  
  NONE(1, 1),
  FLIP_X(-1, 1),
  FLIP_Y(1, -1),
  BOTH(-1, -1);
  
  public final int scaleX;
  public final int scaleY;
  
  Flip(int $X, int $Y) {
    scaleX = $X;
    scaleY = $Y;
  }
  
  public static final Flip[] all = values();
  
  public int getScaleX() {
    return scaleX;
  }
  
  public int getScaleY() {
    return scaleY;
  }
  
}
