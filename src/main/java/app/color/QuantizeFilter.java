/*
 * Reduces an image to roughly colorCount colours by building an OctreePalette from its own pixels,
 * then replacing each pixel with its palette entry. filterColor always throws, so only whole-image
 * filtering works.
 */
package app.color;

import app.glyph.error.RuntimeWrapperException;
import app.image.Bitmap;

public final class QuantizeFilter implements ColorFilter {

  public QuantizeFilter(int colorCount) {
    this.colorCount = colorCount;
  }

  @Override
  public int filterColor(int argb) {
    throw new RuntimeWrapperException("Not supported.");
  }

  @Override
  public void filterImage(Bitmap image) {
    Palette pal = OctreePalette.create(image, colorCount);
    int w = image.getW();
    int h = image.getHeight2();
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        image.setPixel(x, y, pal.get(pal.indexOf(image.getPixel(x, y))));
      }
    }
  }

  public final int colorCount;
}
