/*
 * Menu button listener that passes the owning turn view's player to that view's listener when
 * clicked. There is no null check, so the listener must be set before any click.
 */
package app.cache.report;

import app.ui.dialog2.MenuButton;

public class ResultCallback2 implements MenuButton.ClickListener
{
   public final TurnView.TurnViewImpl owner;

   public ResultCallback2(TurnView.TurnViewImpl owner)
   {
      this.owner = owner;
   }

   @Override
   public void onClick()
   { TurnView.TurnViewImpl.getListener(owner).onTurnChanged(TurnView.TurnViewImpl.getPlayer(owner));
   }
}
