/*
 * Blends each channel toward a weighted grey by percent, optionally restoring the input's HSV
 * brightness through an HsvColor buffer. filterColor passes the filter's percent and buffer to the
 * static saturate.
 */
package app.color;

public class SaturationFilter extends ColorFilter.AbstractColorFilter {

  public SaturationFilter(int percent, boolean reusable) {
    this.hsvBuffer = reusable ? new HsvColor() : null;
    this.percent = percent;
  }

  public static synchronized int saturate(int argb, int percent, HsvColor hsvBuffer) {
    if (hsvBuffer != null) {
      hsvBuffer.setArgb(argb);
    }
    int r = (argb & 0xff0000) >>> 16;
    int g = (argb & 0xff00) >>> 8;
    int b = (argb & 0xff) >>> 0;
    // Example: percent 100 gives f = 1, so white (i = 255) yields red 331, clamped to 255, green
    // 255 and blue 170. Percent 0 keeps the original channels.
    int i = (r * 2990 + g * 5870 + b * 1140) / 10000;
    float f = percent / 100f;
    int r2 = (int) (1.3f * i * f + r * (1f - f));
    int g2 = (int) (i * f + g * (1f - f));
    int b2 = (int) (i * 2 / 3 * f + b * (1f - f));
    if (r2 > 255) {
      r2 = 255;
    }

    argb = (argb & 0xff000000) | ((r2 & 255) << 16) | ((g2 & 255) << 8) | (b2 & 255);
    // With a buffer, the result keeps its own hue and saturation but takes the value of the input
    // colour.
    if (hsvBuffer != null) {
      float old = hsvBuffer.getValue();
      hsvBuffer.setArgb(argb);
      hsvBuffer.setValue(old);
      argb = hsvBuffer.toArgb();
    }
    return argb;
  }

  @Override
  public int filterColor(int argb) {
    return saturate(argb, percent, hsvBuffer);
  }

  public final int percent;
  public final HsvColor hsvBuffer;
}
