/*
 * Content size budget for a PositionedWidget: from the base values when the cached panel is at
 * least 800 wide, else from the widget's current x and y, which setPosition changes; 36 is then
 * taken off the width and 70 off the height. Base 400 by 300 thus gives 364 by 230.
 */
package app.ui;

import app.layout.wrap.ConstrainedLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * Offset provider with a panel width or height restriction.
 */
public class WidgetXRule implements ConstrainedLayout.OffsetProvider
{
   public final PositionedWidget widget;
   public final int baseX, baseY;

   public WidgetXRule(PositionedWidget widget, int baseX, int baseY)
   {
      this.widget = widget;
      this.baseX = baseX;
      this.baseY = baseY;
   }

   @Override
   public int getWidthBudget(Widget child)
   {
      return (LayoutFactory.getCachedPanel().getW() >= 800
            ? baseX : PositionedWidget.getX(widget)) - 18 - 18;
   }

   @Override
   public int getHeightBudget(Widget child)
   {
      return (LayoutFactory.getCachedPanel().getW() >= 800
            ? baseY : PositionedWidget.getY(widget)) - 52 - 18;
   }
}
