package app.ui.translation;

import app.ui.layouts.LayoutFactory;
import app.ui.layouts.LayoutFactory.HorizontalStack;
import app.ui.container.ContainerView;
import app.ui.state.Visibility;
import app.feature.capture.Clock;
import app.client.core.product.features.translation.ui.WallScreen.WallPoster;
import app.accessrules.AccessRules;
import app.network.managers.CachingSource;

/**
 * Horizontal stack that checks access and screen width on every tick and moves WallPoster's target
 * between panels.
 */
public class LayoutUpdater
  extends HorizontalStack
{
  public final WallPoster owner;
  
  public LayoutUpdater(WallPoster paramWallPoster, int paramInt)
  {
    super(paramInt);
    owner = paramWallPoster;
  }
  
  @Override
  public void tick(Clock paramClock)
  {
    super.tick(paramClock);
    // Without a session the panel is always hidden; with one, it shows only when AccessRules
    // grants access to the source's session.
    if (WallPoster.getSession(owner) != null)
    {
      if (AccessRules.canAccess(((CachingSource)WallPoster.getSession(owner).getSource()).getSession())) {
        WallPoster.getPanel(owner).setVisibility(Visibility.VISIBLE);
      } else {
        WallPoster.getPanel(owner).setVisibility(Visibility.HIDDEN);
      }
    }
    else {
      WallPoster.getPanel(owner).setVisibility(Visibility.HIDDEN);
    }
    // Wide screens host the target in the top panel, narrow ones in the side panel
    if (((ContainerView)LayoutFactory.getRoot()).getW() >= 800)
    {
      // Moves the target only when it is not already in place, so steady ticks do nothing. It is
      // detached from the old panel before being added to the new one, so it never has two
      // parents.
      if (WallPoster.getTopPanel(owner).getChild2() != WallPoster.getTarget(owner))
      {
        WallPoster.getSidePanel(owner).setChild(null);
        WallPoster.getTopPanel(owner).setChild(WallPoster.getTarget(owner));
        // Left and right panel visibility flip together with where the target sits.
        WallPoster.getLeftPanel(owner).setVisibility(Visibility.VISIBLE);
        WallPoster.getRightPanel(owner).setVisibility(Visibility.HIDDEN);
      }
    }
    else if (WallPoster.getSidePanel(owner).getChild2() != WallPoster.getTarget(owner))
    {
      WallPoster.getTopPanel(owner).setChild(null);
      WallPoster.getSidePanel(owner).setChild(WallPoster.getTarget(owner));
      WallPoster.getLeftPanel(owner).setVisibility(Visibility.HIDDEN);
      WallPoster.getRightPanel(owner).setVisibility(Visibility.VISIBLE);
    }
  }
}
