/*
 * Defines the plain text label view for a LabelText and its appearance settings. The font, colour
 * and justification setters are overridden only to return LabelView, so calls like
 * setFont(f).setColor(c) chain, and setColor and setAlpha both pass the value straight to
 * setFontColor. LabelAppearance reads padding, font, colour and justification from Settings2,
 * either through a given ViewFactory or through the global view model.
 */
package app.advice.label;

import app.cache.Settings2;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.ui.layout.value.Insets;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;

public class LabelView<T extends LabelText>
extends CaptionElement<T>
implements Batch<T> {
  public LabelView(LabelAppearance config) { super(config); }

  /**
   * Throws ClassCastException if the entry cached under TYPE is not a LabelAppearance.
   */
  public LabelView(ViewFactory ui) { this((LabelAppearance)ui.findCached(TYPE)); }

  @Override
  public LabelView<T> setFont(TextLayout font) {
    super.setFont(font);
    return this;
  }

  @Override
  public LabelView<T> setFontColor(int color) {
    super.setFontColor(color);
    return this;
  }

  // The panels set and read the text colour as setColor/getColor, and some as setAlpha (an ARGB value).
  public LabelView<T> setColor(int color) {
    return setFontColor(color);
  }

  public LabelView<T> setAlpha(int color) {
    return setFontColor(color);
  }

  public int getColor() {
    return getLineSpacing();
  }

  @Override
  public LabelView<T> setJustification(Justification justification) {
    super.setJustification(justification);
    return this;
  }

  //<editor-fold desc="Appearance">
  public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

  public static class LabelAppearance
  extends CaptionElement.CaptionFactory {
    public LabelAppearance(Insets padding, TextLayout font, int fontColor, Justification justifyX, Justification justifyY) { super(padding, font, fontColor, justifyX, justifyY); }

    @Override
    public ViewFactory.IdentityKey getType() { return TYPE; }

    public static LabelAppearance create(ViewFactory ui, Settings2 cfg) { return new LabelAppearance(ui.parseScaleType(cfg.getString("padding")), ui.parseTextAppearance(cfg.getString("font"), cfg.getString("font_style")), ui.parseIntOrDefault(cfg.getString("font_color")), ui.parseJustify(cfg.getString("font_justify_x")), ui.parseJustify(cfg.getString("font_justify_y"))); }

    /**
     * Uses the view model held by ViewModel.Holder. Because instanceof is false for null, a
     * missing instance and one that is not a ViewFactory both end in RuntimeWrapperException
     * instead of a failed cast.
     */
    public static LabelAppearance create(Settings2 cfg) {
      ViewModel ui = ViewModel.Holder.getInstance();
      if (!(ui instanceof ViewFactory)) { throw new RuntimeWrapperException("No valid appearance."); }
      else { return create((ViewFactory)ui, cfg); }
    }
  }
  //</editor-fold>
}
