/*
 * Size budgets for a constrained layout. The width is the owner container's width minus 5, or 0
 * when there is no container, so a 400-wide container gives 395. The height is fixed at 275.
 */
package app.ui.translation;

import app.ui.container.ContainerBase;
import app.ui.container.Widget;
import app.layout.wrap.ConstrainedLayout;
import app.ui.translation.WallScreen.WallPoster;

public class SizeRule
  implements ConstrainedLayout.OffsetProvider
{
  public final WallPoster owner;
  
  public SizeRule(WallPoster paramWallPoster)
  {
    owner = paramWallPoster;
  }
  
  public int getWidthBudget(Widget paramWidget)
  {
    return WallPoster.getContainer(owner) != null ? ((ContainerBase)WallPoster.getContainer(owner)).getW() - 5 : 0;
  }
  
  public int getHeightBudget(Widget paramWidget)
  {
    return 275;
  }
}
