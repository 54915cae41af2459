/*
 * Makes layout decisions on every tick, after the base stack's own tick. It first sets the menu
 * row's visibility from account access, then places the top row by panel width. All the state it
 * reads and writes belongs to the owner OptionsContent and is reached through that class's static
 * accessors. The 800 width threshold is the same one WideScreenCheck tests.
 */
package app.ui.translation;

import app.ui.layouts.LayoutFactory;
import app.ui.layouts.LayoutFactory.HorizontalStack;
import app.ui.container.ContainerView;
import app.ui.state.Visibility;
import app.feature.capture.Clock;
import app.accessrules.AccessRules;
import app.network.managers.CachingSource;

/**
 * Horizontal stack that checks access and screen width on every tick and moves the options content's top row
 * between panels.
 */
public class LayoutUpdater
  extends HorizontalStack
{
  public final OptionsScreen.OptionsContent owner;
  
  public LayoutUpdater(OptionsScreen.OptionsContent paramWallPoster, int paramInt)
  {
    super(paramInt);
    owner = paramWallPoster;
  }
  
  @Override
  public void tick(Clock paramClock)
  {
    super.tick(paramClock);
    // With no account the menu row is hidden. With an account it is shown only when AccessRules
    // grants the network session, and the account is looked up again for that check.
    if (OptionsScreen.OptionsContent.getAccount(owner) != null)
    {
      // The base manager of the account's network must be a CachingSource, or this cast throws.
      if (AccessRules.canAccess(((CachingSource)OptionsScreen.OptionsContent.getAccount(owner).getNetwork().getBaseManager()).getSession())) {
        OptionsScreen.OptionsContent.getMenuRow(owner).setVisibility(Visibility.VISIBLE);
      } else {
        OptionsScreen.OptionsContent.getMenuRow(owner).setVisibility(Visibility.HIDDEN);
      }
    }
    else {
      OptionsScreen.OptionsContent.getMenuRow(owner).setVisibility(Visibility.HIDDEN);
    }
    // Wide screens host the target in the top panel, narrow ones in the side panel
    if (((ContainerView)LayoutFactory.getCachedPanel()).getW() >= 800)
    {
      // The row is moved only when it is not already the child of the wanted style, so repeated
      // ticks at one width change nothing.
      if (OptionsScreen.OptionsContent.getTopRowStyle(owner).getChild2() != OptionsScreen.OptionsContent.getTopRow(owner))
      {
        // The old slot is emptied before the new one takes the row, so the row is not left as
        // child of both styles. The label and bottom row visibility flip together with the move.
        OptionsScreen.OptionsContent.getBottomRowStyle(owner).setChild(null);
        OptionsScreen.OptionsContent.getTopRowStyle(owner).setChild(OptionsScreen.OptionsContent.getTopRow(owner));
        OptionsScreen.OptionsContent.getTopRowLabel(owner).setVisibility(Visibility.VISIBLE);
        OptionsScreen.OptionsContent.getBottomRow(owner).setVisibility(Visibility.GONE);
      }
    }
    else if (OptionsScreen.OptionsContent.getBottomRowStyle(owner).getChild2() != OptionsScreen.OptionsContent.getTopRow(owner))
    {
      OptionsScreen.OptionsContent.getTopRowStyle(owner).setChild(null);
      OptionsScreen.OptionsContent.getBottomRowStyle(owner).setChild(OptionsScreen.OptionsContent.getTopRow(owner));
      OptionsScreen.OptionsContent.getTopRowLabel(owner).setVisibility(Visibility.GONE);
      OptionsScreen.OptionsContent.getBottomRow(owner).setVisibility(Visibility.VISIBLE);
    }
  }
}
