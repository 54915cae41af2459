/*
 * Configures and builds the hint label view for a TitledLabel on top of CaptionElement. A HintView
 * takes its HintAppearance either directly or from the ViewFactory cache under TYPE.
 * HintAppearance.create builds that appearance from the padding, font, font_style, font_color and
 * font_justify_x/y settings. setFontColor is overridden only to return HintView so that calls can
 * be chained.
 */
package app.advice.label;

import app.cache.Settings2;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.menu2.TitledLabel;
import app.view.core.control.Bundle2;

public class HintView<T extends TitledLabel>
extends CaptionElement<T>
implements Bundle2<T> {
  public HintView(HintAppearance config) { super(config); }

  /**
   * The entry cached under TYPE must be a HintAppearance, or this cast throws ClassCastException.
   */
  public HintView(ViewFactory ui) { this((HintAppearance)ui.findCached(TYPE)); }

  @Override
  public HintView<T> setFontColor(int color) {
    super.setFontColor(color);
    return this;
  }

  // The translation screens set the hint colour as setColor.
  public HintView<T> setColor(int color) {
    return setFontColor(color);
  }

  //<editor-fold desc="Appearance">
  public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

  public static class HintAppearance
  extends CaptionElement.CaptionFactory {
    public HintAppearance(Insets padding, TextLayout font, int fontColor, Justification justifyX, Justification justifyY) { super(padding, font, fontColor, justifyX, justifyY); }

    @Override
    public ViewFactory.IdentityKey getType() { return TYPE; }

    public static HintAppearance create(ViewFactory ui, Settings2 cfg) { return new HintAppearance(ui.parseScaleType(cfg.getString("padding")), ui.parseTextAppearance(cfg.getString("font"), cfg.getString("font_style")), ui.parseIntOrDefault(cfg.getString("font_color")), ui.parseJustify(cfg.getString("font_justify_x")), ui.parseJustify(cfg.getString("font_justify_y"))); }
  }
  //</editor-fold>
}
