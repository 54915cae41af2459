package app.advice.label;

import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;

/**
 * Legend style: a label appearance drawn over a background, looked up through TYPE in the
 * ViewFactory.
 */
public class LegendStyle {
  public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

  public static class Params
  extends CaptionElement.CaptionFactory {
    public final Mesh background;

    public Params(Insets padding, TextLayout font, int fontColor, Justification justifyX, Justification justifyY, Mesh background) {
      super(padding, font, fontColor, justifyX, justifyY);
      this.background = background;
    }

    @Override
    public ViewFactory.IdentityKey getType() { return TYPE; }
  }
}
