/*
 * Forwards panel item, removal and change events to the listener currently stored on the
 * GamePanel. The listener is looked up on each call, so one set later still receives events, and
 * events are dropped while no listener is set.
 */
package app.cache.report;

import app.game.model.GameSession;
import app.game.model.Page;

public class GameListenerProxy implements GamePanel.PanelBase.PanelCallback
{
   public final GamePanel panel;
   
   public GameListenerProxy(GamePanel panel)
   {
      this.panel = panel;
   }
   
   @Override
   public void onItemChanged(Page page, GameSession game)
   {
      if(GamePanel.getListener(panel) != null)
        GamePanel.getListener(panel).onItemChanged(page, game);
   }
   
   @Override
   public void onGameRemoved(Page page)
   {
      if(GamePanel.getListener(panel) != null)
         GamePanel.getListener(panel).onGameRemoved(page);
   }
   
   @Override
   public void onGameChanged(Page page)
   {
      if(GamePanel.getListener(panel) != null)
         GamePanel.getListener(panel).onGameChanged(page);
   }
}
