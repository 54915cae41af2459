package app.bundle.stats.ui;

import app.graphics.texture.Texture;
import app.ui.layout2.ImageElement;

/**
 * The image of the stats dialog: the whole texture at its own size.
 */
public class StatsLayout {
  public final Texture texture;

  public StatsLayout(Texture texture) {
    this.texture = texture;
  }

  /** A new view of the texture on every call. */
  public ImageElement getView() {
    return new ImageElement(texture);
  }
}
