/*
 * Mutable HSV colour with each component held as a float in 0..1, converted to and from packed
 * ARGB ints. setArgb splits a colour into hue, saturation, value and alpha, and toArgb rebuilds it
 * with the six-sector HSV formula. The setters keep the ranges: hue wraps around the circle, while
 * saturation, value and alpha are clamped. The static getters and ADAPTER serve HsvColorAdapter
 * serialization.
 */
package app.color;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

/**
 * HSV/HSB-Farbmodell:
 * <ul>
 *   <li>hue = Hue, proportion of a full circle, 0&ndash;1 or degrees/360f.</li>
 *   <li>saturation = The color's vividity, 0&ndash;1 (grey to vivid): {@code saturation = (max_rgb - min_rgb) / max_rgb}.</li>
 *   <li>value = Brightness of the color, 0&ndash;1 for black to brightest color: {@code value = max_rgb}.</li>
 *   <li>alpha = 0&ndash;1 (transparent to opaque)</li>
 * </ul>
 */
public final class HsvColor {
  public static final AbstractSerializer<HsvColor> ADAPTER = new HsvColorAdapter();

  /**
   * These fields are public, so writing them directly bypasses the wrapping and clamping done by
   * the setters.
   */
  public float hue; // 0 ... 1
  public float saturation; // 0 ... 1
  public float value; // 0 ... 1
  public float alpha; // 0 ... 1

  public static float getHue(HsvColor c ) {
    return c.getHue();
  }

  public static float getSaturation( HsvColor c ) {
    return c.getSaturation();
  }

  public static float getValue( HsvColor c ) {
    return c.getValue();
  }

  public static float getAlpha( HsvColor c ) {
    return c.getAlpha();
  }

  public float getSaturation() {
    return saturation;
  }

  /**
   * Goes through the setters, so out-of-range arguments are wrapped or clamped, e.g. hue 1.25
   * becomes 0.25 and value 2 becomes 1.
   */
  public HsvColor(float hue, float saturation, float value, float alpha) {
    setHue( hue );
    setSaturation( saturation );
    setValue( value );
    setAlpha( alpha );
  }

  public static HsvColor fromArgb(int argbColor) {
    HsvColor result = new HsvColor();
    result.setArgb(argbColor);
    return result;
  }

  /**
   * Defaults to opaque black.
   */
  public HsvColor() {
    this(0f,0f,0f,1f);
  }

  public void setArgb(int argbColor) {
    float r = ((argbColor >>> 16) & 0xff) / 255f;
    float g = ((argbColor >>> 8) & 0xff) / 255f;
    float b = ((argbColor >>> 0) & 0xff) / 255f;
    float stepMax = MathUtils.max(MathUtils.max(r, g), b);
    float delta = stepMax - MathUtils.min(MathUtils.min(r, g), b);
    // Black (max 0) gets saturation 0 instead of dividing by zero.
    float saturation = stepMax == 0f ? 0f : (delta / stepMax);
    float hueDeg = 0f;
    // Grey (delta 0) keeps hue 0. Otherwise the sector base 0, 2 or 4 selects the dominant
    // channel. For pure green, 2 + (0 - 0) / 1 = 2, times 60 gives 120 degrees, which is stored as
    // hue 1/3.
    if (delta != 0f) {
      if (r == stepMax) {
        hueDeg = (g - b) / delta;
      } else if (g == stepMax) {
        hueDeg = 2f + (b - r) / delta;
      } else {
        hueDeg = 4f + (r - g) / delta;
      }
      hueDeg *= 60f;
      // A red-dominant colour with blue above green gives negative degrees, which are wrapped into
      // 0..360.
      if (hueDeg < 0f) {
        hueDeg += 360f;
      }
    }
    hue = hueDeg / 360f;
    this.saturation = saturation;
    value = stepMax;
    alpha = 1f * ((argbColor>>> 24) & 0xff) / 255f;
  }

  public void setHue(float h) {
    // The float remainder keeps the sign of the dividend, and a hue of exactly 1 maps to 0.
    this.hue = h % 1.0f;
    // keep the hue within 0..1 when a negative offset was applied
    if (this.hue < 0f) {
      this.hue += 1.0f;
    }
  }

  public float getHue() {
    return hue;
  }

  public float getValue() {
    return this.value;
  }

  public void setSaturation(float saturation) {
    if (saturation < 0f) {
      saturation = 0f;
    } else if (saturation > 1f) {
      saturation = 1f;
    }
    this.saturation = saturation;
  }

  public int toArgb() {
    float r;
    float g;
    float b;
    // Zero saturation is grey: all channels equal value and the hue is ignored.
    if (saturation == 0f) {
      r = g = b = value;
    } else {
      float stepe = (hue * 360f) ;
      // Keeps a full-circle hue from producing a seventh sector (6).
      if(stepe==360f) stepe = 0f;
      stepe /= 60;

      // i is the 60-degree sector 0..5 and f is the fraction within it. For hue 0.5: 180 / 60 = 3,
      // so i = 3 and f = 0, which gives r = a and g = b = value, i.e. cyan.
      int i = (int) stepe;
      float f = stepe - i;

      float a = value * (1 - saturation);
      float v1 = value * (1 - saturation * f);
      float v2 = value * (1 - saturation * (1 - f));

      switch (i) {
        case 0:
          r = value;
          g = v2;
          b = a;
          break;
        case 1:
          r = v1;
          g = value;
          b = a;
          break;
        case 2:
          r =  a;
          g =  value;
          b =  v2;
          break;
        case 3:
          r =  a;
          g = v1;
          b =  value;
          break;
        case 4:
          r =  v2;
          g =  a;
          b =  value;
          break;
        case 5:
        default:
          r =  value;
          g =  a;
          b = v1;
          break;
      }
    }

    // Alpha uses roundToInt, while the colour channels add 0.5 and truncate. Each channel is
    // masked to one byte before shifting.
    return ((MathUtils.roundToInt(alpha * 255f) & 0xff ) << 24) +
        (((int)(r * 255f + 0.5f)&0xff)<<16) +
        (((int)(g * 255f + 0.5f)&0xff)<<8) +
        (((int)(b * 255f + 0.5f)&0xff)<<0);
  }

  public void setValue(float value) {
    if (value < 0f) {
      value = 0f;
    } else if (value > 1f) {
      value = 1f;
    }
    this.value = value;
  }

  public void setAlpha(float alpha) {
    if (alpha < 0f) {
      alpha = 0f;
    } else if (alpha > 1f) {
      alpha = 1f;
    }
    this.alpha = alpha;
  }
  public float getAlpha() {
    return alpha;
  }

 }
