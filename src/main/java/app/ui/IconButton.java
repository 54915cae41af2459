/*
 * Padded layout wrapping the content in an app.ui.scroll.PaddedLayout whose params give insets of
 * 3 on every side, zero offset and a nine-patch from SoundBank's alternate texture; params are
 * rebuilt on each call, and the no-argument constructor wraps null.
 */
package app.ui;

import app.audio.SoundBank;
import app.graphics.texture.Texture;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.NinePatchElement;
import app.ui.scroll.PaddedLayout;

public class IconButton extends app.ui.layout.split.PaddedLayout
{

   public IconButton()
   {
      this(null);
   }

   public static PaddedLayout.Params buildParams()
   {
      final Texture texture = SoundBank.getTextureAlt();
      return new PaddedLayout.Params(
            Insets.of(3, 3, 3, 3),
            Offset.zero(),
            new NinePatchElement(texture,
                  0, 8, 22, 31,
                  0, 8, 22, 31, false, true));
   }

   public IconButton(Widget content)
   {
      super(new PaddedLayout(buildParams()), content);
   }
}
