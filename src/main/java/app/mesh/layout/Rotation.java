package app.mesh.layout;

/**
 * Rotation in steps of 90 degrees.
 */
public enum Rotation {
  
  DEG_000(0),
  DEG_090(90),
  DEG_180(180),
  DEG_270(270),
  ;
  
  /** Degrees of rotation for this enum. */
  public final int degrees;
  
  /** Radians of rotation for this enum. */
  public final float radians;
  
  Rotation(int d) {
    degrees = d;
    // The value is degrees * 2pi / 360 in float. For example, 90 gives about 1.5707964.
    radians = d * (2 * (float) Math.PI) / 360.0f;
  }
  
  /** Cached enum values for this given enum. */
  public static final Rotation[] all = Rotation.values();
  
  /** @return radians of this rotation */
  public float getRadians() {
    return radians;
  }
  
}
