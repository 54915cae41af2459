/*
 * Passes a turn change from the presenter to the listener registered on the turn view, and drops
 * it when no listener is registered.
 */
package app.cache.report;

import app.game.model.GameSession;

public class ResultForwarder implements TurnView.TurnPresenter.TurnListener
{
   public final TurnView target;

   public ResultForwarder(TurnView target)
   {
      this.target = target;
   }

   @Override
   public void onTurnChanged(GameSession game)
   {
      if (TurnView.getListener(target) != null)
      {
         TurnView.getListener(target).onTurnChanged(game);
      }
   }
}
