/*
 * Builds the single-line text field view and its appearance. The appearance holds padding, a
 * minimum size, shared drawables from the ViewFactory, fonts, and one font colour plus one
 * background slice for each of five field states. A view takes the appearance directly or from the
 * ViewFactory cache under TYPE, and create fills it from Settings2 and a texture strip.
 */
package app.advice.label;

import app.cache.Settings2;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.input.Disposable;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.menu2.SinglelineTextField;
import app.view.core.control.Chain;

public class InputFieldView<T extends SinglelineTextField>
extends BasicInputUi<T>
implements Chain<T> {
  public InputFieldView(InputFieldAppearance style) { super(style); }

  public InputFieldView(ViewFactory ui) { this((InputFieldAppearance)ui.findCached(TYPE)); }

  //<editor-fold desc="Appearance">
  public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

  public static class InputFieldAppearance
  extends StyleConfig {
    @Override
    public final ViewFactory.IdentityKey getType() { return TYPE; }

    public InputFieldAppearance(Insets padding, Offset minimum, Disposable fchild, Mesh rightPadding, Mesh topPadding, Mesh bottomPadding, TextLayout font, int colorNormal, Mesh normal, int colorReady, Mesh ready, int colorPressed, Mesh pressed, int colorReadyFocus, Mesh readyFocus, int colorDisabled, Mesh disabled, int fillColor, int fillColorBG, TextLayout labelFont, int labelColor) {
      super(padding, minimum, fchild, rightPadding, topPadding, bottomPadding, font, colorNormal, normal, colorReady, ready, colorPressed, pressed, colorReadyFocus, readyFocus, colorDisabled, disabled, fillColor, fillColorBG, labelFont, labelColor);
    }

    public static InputFieldAppearance create(ViewFactory ui, Settings2 cfg, Texture src) {
      // The texture is cut into five equal columns of full height. A 200-pixel-wide texture gives
      // ix = 40; integer division drops any remainder, so width 203 still gives 40 and leaves the
      // last 3 pixels unused.
      int ix = src.getW() / 5, iy = src.getHeight();
      // Slices are taken left to right as normal (x 0), ready (ix), pressed (2*ix), ready-focus
      // (3*ix) and disabled (4*ix), each paired with the font colour keyed n, r, p, f or d; all
      // five come from the same input_view setting.
      return new InputFieldAppearance(ui.parseScaleType(cfg.getString("padding")), ui.parseDimension(cfg.getString("minimum")), ui.getForegroundDrawable(), ui.getRightPadding(), ui.getTopPadding(), ui.getBottomPadding(), ui.parseTextAppearance(cfg.getString("input_font"), cfg.getString("input_font_style")), ui.parseIntOrDefault(cfg.getString("input_font_color_n")), ui.loadDrawable(src, cfg.getString("input_view"), ix * 0, 0, ix, iy), ui.parseIntOrDefault(cfg.getString("input_font_color_r")), ui.loadDrawable(src, cfg.getString("input_view"), ix * 1, 0, ix, iy), ui.parseIntOrDefault(cfg.getString("input_font_color_p")), ui.loadDrawable(src, cfg.getString("input_view"), ix * 2, 0, ix, iy), ui.parseIntOrDefault(cfg.getString("input_font_color_f")), ui.loadDrawable(src, cfg.getString("input_view"), ix * 3, 0, ix, iy), ui.parseIntOrDefault(cfg.getString("input_font_color_d")), ui.loadDrawable(src, cfg.getString("input_view"), ix * 4, 0, ix, iy), ui.parseIntOrDefault(cfg.getString("input_fill_color")), ui.parseIntOrDefault(cfg.getString("input_fill_color_bg")), ui.parseTextAppearance(cfg.getString("label_font"), cfg.getString("label_font_style")), ui.parseIntOrDefault(cfg.getString("label_font_color")));
    }
  }
  //</editor-fold>
}
