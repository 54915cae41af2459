/*
 * Size budget for a SelectableList's content. When the cached panel is at least 800 wide it
 * returns the x and y fixed at construction, otherwise the owner's current width2 and height2,
 * which setSize2 can change; a 1024-wide panel therefore yields x.
 */
package app.ui;

import app.layout.wrap.ConstrainedLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * Custom panel offset/size provider.
 */
public class PanelOffsetRule implements ConstrainedLayout.OffsetProvider
{
   public final SelectableList owner;
   public final int x, y;

   public PanelOffsetRule(SelectableList owner, int x, int y)
   {
      this.owner = owner;
      this.x = x;
      this.y = y;
   }

   @Override
   public int getWidthBudget(Widget child)
   {
      return LayoutFactory.getCachedPanel().getW() >= 800
            ? x : SelectableList.getWidth(owner);
   }

   @Override
   public int getHeightBudget(Widget child)
   {
      return LayoutFactory.getCachedPanel().getW() >= 800
            ? y : SelectableList.getHeight(owner);
   }
}
