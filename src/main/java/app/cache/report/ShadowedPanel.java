/*
 * Horizontal stack for the turn view. It ticks its host on every frame and fills three rectangles
 * before drawing its children, with the rectangles shifted left by the host's turn index plus 4.
 */
package app.cache.report;

import app.feature.capture.Recordable;
import app.feature.capture.Clock;
import app.ui.layouts.LayoutFactory;

public class ShadowedPanel extends LayoutFactory.HorizontalStack
{
   public final TurnView.TurnViewImpl host;

   public ShadowedPanel(TurnView.TurnViewImpl host, int spacing)
   {
      super(spacing);
      this.host = host;
   }

   @Override
   public void tick(Clock timer)
   {
      super.tick(timer);

      TurnView.TurnViewImpl.tickHost(host);
   }

   @Override
   public void attach(Recordable canvas)
   {
      // For example, a turn index of 2 gives an offset of 6, so the fills start 6 units left of
      // the panel and the middle fill spans the width plus 6. The children are drawn over the
      // fills.
      int offset = TurnView.TurnViewImpl.getTurnIndex(host) + 4;

      canvas.fillRect((-offset), 0, getW() - 2, 0, (553648127));
      canvas.fillRect((-offset), 0, (getW() + offset), getHeight(), (536870912));
      canvas.fillRect((-offset + 1), (getHeight() - 1), getW() - 3, getHeight() - 1, (536870912));
      super.attach(canvas);
   }
}
