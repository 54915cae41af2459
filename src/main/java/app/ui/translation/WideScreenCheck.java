/*
 * Layout condition that passes when the cached panel is at least 800 wide, whatever layout it is
 * given. LayoutUpdater switches rows at the same threshold.
 */
package app.ui.translation;

import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;
import app.ui.layout.split.SplitFlowLayout;

public class WideScreenCheck
  implements SplitFlowLayout.LayoutCondition
{
  public final OptionsScreen.OptionsContent owner;
  
  public WideScreenCheck(OptionsScreen.OptionsContent paramWallPoster)
  {
    owner = paramWallPoster;
  }
  
  public boolean test(SplitFlowLayout paramSplitFlowLayout)
  {
    return ((ContainerView)LayoutFactory.getCachedPanel()).getW() >= 800;
  }
}
