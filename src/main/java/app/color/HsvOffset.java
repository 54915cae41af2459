package app.color;

import app.loader2.AbstractSerializer;

/**
 * HSV Offset values: <ul>
 *   <li>Hue = Hue, proportion of a full circle</li>
 *   <li>Saturation = The color's vividity (grey to vivid)</li>
 *   <li>Value = Brightness of the color (black to brightest color)</li>
 *   <li>alpha = color transparency</li>
 * </ul>
 * Each offset is clamped to -1..1.
 */
public final class HsvOffset {
  public float hueShift;
  public float saturationShift;
  public float valueShift;
  public float alphaShift;

  /**
   * The three-argument constructor sets alphaShift to 0, so applying a default offset keeps the
   * colour's transparency.
   */
  public HsvOffset() {
    this(0f,0f, 0f);
  }

  public static final AbstractSerializer<HsvOffset> ADAPTER = new HsvOffsetAdapter();

  public static float getHueShift( HsvOffset offset ) {
    return offset.hueShift;
  }

  public static float getSaturationShift( HsvOffset offset ) {
    return offset.saturationShift;
  }

  public static float getValueShift( HsvOffset offset ) {
    return offset.valueShift;
  }

  public static float getAlphaShift( HsvOffset offset ) {
    return offset.alphaShift;
  }

  public HsvOffset(float hueShift, float saturationShift, float valueShift) {
    this(hueShift, saturationShift, valueShift,0f);
  }

  public void applyTo(HsvColor color) {
    applyOffset(color, hueShift,
    saturationShift,
    valueShift,
    alphaShift);
  }

  public void setValueShift(float value) {
    if (value < -1f) {
      value = -1f;
    } else if (value > 1f) {
      value = 1f;
    }
    this.valueShift = value;
  }

  public void setHueShift(float h) {
    if (h < -1f) {
      h = -1f;
    } else if (h > 1f) {
      h = 1f;
    }
    this.hueShift = h;
  }

  public void setSaturationShift(float saturation) {
    if (saturation < -1f) {
      saturation = -1f;
    } else if (saturation > 1f) {
      saturation = 1f;
    }
    this.saturationShift = saturation;
  }

  public HsvOffset(float hueShift, float saturationShift, float valueShift, float alphaShift) {
    setHueShift( hueShift );
    setSaturationShift( saturationShift );
    setValueShift( valueShift );
    setAlphaShift( alphaShift);    
  }

  /**
   * Hue wraps around, while the other components clamp to 0..1. Example: hue 0.9 + 0.2 gives 0.1.
   */
  public static void applyOffset(HsvColor hsvColor, float offsetHue, float offsetSaturation,
      float offsetValue, float offsetAlpha) {
    hsvColor.setHue(hsvColor.getHue() + offsetHue);
    hsvColor.setSaturation(hsvColor.getSaturation() + offsetSaturation);
    hsvColor.setValue(hsvColor.getValue() + offsetValue);
    hsvColor.setAlpha(hsvColor.getAlpha()+offsetAlpha);
  }

  public void setAlphaShift( float a ) {
    if( a < -1f ) {
      a = -1f;
    }
    else if( a > 1 ) {
      a = 1f;
    }
    alphaShift = a;
  }
}
