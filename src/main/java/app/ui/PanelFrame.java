package app.ui;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * Styled panel with a background colour and padding.
 */
public class PanelFrame extends LayoutFactory.PaddedBox
{

   public PanelFrame(Widget content)
   {
      // The background is ARGB 0x08ffffff, which is white at an alpha of 8 out of 255.
      super(0x08ffffff, content);
   }
}
