/*
 * Relays a game-created event from the create presenter to the listener registered on the owning
 * view, and drops the event when no listener is set.
 */
package app.cache.report;

public class CompletionForwarder implements GameCreateView.GameCreatePresenter.GameCreateListener
{
   public final GameCreateView owner;

   public CompletionForwarder(GameCreateView owner)
   {
      this.owner = owner;
   }

   @Override
   public void onGameCreated()
   {
      if (GameCreateView.getListener(owner) != null)
      {
         GameCreateView.getListener(owner).onGameCreated();
      }
   }
}
