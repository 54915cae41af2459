/*
 * Forwards a button click to the launch action held by its GameItemViewImpl, and does nothing
 * while no action is set.
 */
package app.ui.credits;

import app.ui.menu2.Button;

public class GameItemCallbackAdapter extends Button.ClickAdapter
{
   public final GameItemView.GameItemViewImpl owner;

   public GameItemCallbackAdapter(GameItemView.GameItemViewImpl owner)
   {
      this.owner = owner;
   }

   @Override
   public void onClick()
   {
      if (owner.listener != null)
         { owner.listener.launch(); }
   }

}
