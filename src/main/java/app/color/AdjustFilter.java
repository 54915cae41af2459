/*
 * Shifts each colour's hue, saturation, value and alpha by a fixed HsvOffset, converting through
 * one HsvColor buffer reused across calls.
 */
package app.color;

public class AdjustFilter extends ColorFilter.AbstractColorFilter {

  public AdjustFilter(HsvOffset offset) {
    this.offset = offset;
    this.hsvBuffer = new HsvColor();
  }

  @Override
  public int filterColor(int argb) {
    hsvBuffer.setArgb(argb);
    offset.applyTo(hsvBuffer);
    return hsvBuffer.toArgb();
  }

  public final HsvOffset offset;
  public final HsvColor hsvBuffer;
}
