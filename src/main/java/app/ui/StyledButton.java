/*
 * Padded text layout whose TextLayout params come from buildParams; the one-argument constructor
 * passes a null label.
 */
package app.ui;

import app.audio.SoundBank;
import font.bitmap.Justification;
import app.graphics.texture.Texture;
import app.ui.container.Widget;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout2.ImageElement;
import app.ui.scroll.TextLayout;

public class StyledButton extends PaddedTextLayout
{

   public StyledButton(Widget content)
   {
      this(null, content);
   }

   /**
    * Each call builds new params: insets 8, 7, 19, 7, zero offset, nine regions of SoundBank's
    * texture laid out as a three-by-three grid with columns at x 0, 20 and 27 and rows at y 0, 20
    * and 27, then the SoundBank font, colour 0xffd0d0d0, POPULAR justification, insets 22, 22, 0,
    * 0 and a margin of 3.
    */
   public static TextLayout.TextParams buildParams()
   {
      final Texture texture = SoundBank.getTexture();
      return new TextLayout.TextParams(
            Insets.of(8, 7, 19, 7),
            Offset.zero(),
            new ImageElement(texture, 0, 0, 20, 20),
            new ImageElement(texture, 20, 0, 9, 20),
            new ImageElement(texture, 27, 0, 20, 20),
            new ImageElement(texture, 0, 20, 20, 9),
            new ImageElement(texture, 20, 20, 7, 7),
            new ImageElement(texture, 27, 20, 20, 9),
            new ImageElement(texture, 0, 27, 20, 20),
            new ImageElement(texture, 20, 27, 9, 20),
            new ImageElement(texture, 27, 27, 20, 20),
            SoundBank.getFont(),
            0xffd0d0d0,
            Justification.POPULAR,
            Insets.of(22, 22, 0, 0),
            Margin.of(3));
   }

   public StyledButton(CharSequence label, Widget content)
   {
      super(new TextLayout(buildParams()), label, content);
   }
}
