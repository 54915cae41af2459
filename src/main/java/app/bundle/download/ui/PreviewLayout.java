package app.bundle.download.ui;

import app.emoticon.FontFactory;
import app.graphics.texture.Texture;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layout2.ImageElement;

/**
 * The image the scenario dialog puts next to the name of a locked (bonus) map: the whole texture at
 * its own size.
 */
public class PreviewLayout {
  public final Texture texture;

  public PreviewLayout(Texture texture) {
    this.texture = texture;
  }

  /** A new view of the texture on every call, so each map row gets its own. */
  public FixedSizeWrapper getView() {
    return FontFactory.createBorder(new ImageElement(texture), texture.getH(), texture.getW());
  }
}
