/*
 * A button whose state images are sliced from one texture of four equal-width frames, with the
 * given Mesh as its content.
 */
package app.game.dialog;

import app.advice.label.TextButton;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.image.Dimensions;
import app.mesh.Mesh;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout2.ImageElement;
import app.ui.menu2.Button;

/**
 * A small panel button with a {@link Mesh} icon superimposed on it.
 *
 */
@Deprecated
public class ToolbarPanel extends Button {
  
  /**
   * Creates a new instance of ToolbarPanel.
   *
   */
  public ToolbarPanel(Texture texture, Mesh child) {
    super(new TextButton(createArgs(texture)), child);
  }
  
  /**
   * Frame width s is a quarter of the texture width, and frame height is the full texture height.
   * The seven state images use frame 0 twice, frame 1 twice, frame 2 twice and frame 3 once. For a
   * 160 by 40 texture, s = 40 and the frames start at x = 0, 40, 80 and 120.
   */
  public static TextButton.StyleConfig createArgs(Texture texture) {
    int s = ((Dimensions) texture).getW() / 4;
    int h = ((Dimensions) texture).getHeight2();
    int l = s * 0;
    int r = s * 1;
    int n = s * 2;
    int p = s * 3;
    Offset size = Offset.of(s, h);
    return new TextButton.StyleConfig(Insets.of(0, 0, 0, 0), size, Margin.of(0),
        ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getLargeTextSize(), ViewFactory.getInstance().getLargeTextSize(),  TextPlacement.TEXT_L_VIEW_L,
        -0x1000000, Point.zero(), new ImageElement(texture, l, 0, s, h),
        -0x1000000, Point.zero(), new ImageElement(texture, l, 0, s, h),
        -0x1000000, Point.zero(), new ImageElement(texture, r, 0, s, h),
        -0x1000000, Point.zero(), new ImageElement(texture, r, 0, s, h),
        -0x1000000, Point.zero(), new ImageElement(texture, n, 0, s, h),
        -0x1000000, Point.zero(), new ImageElement(texture, n, 0, s, h),
        -0x1000000, Point.zero(), new ImageElement(texture, p, 0, s, h));
  }
}
