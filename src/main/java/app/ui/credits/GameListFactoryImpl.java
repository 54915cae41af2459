/*
 * Factory that GameListType hands out; each create call builds a new GameListViewImpl, which its
 * constructor registers with WrapperHost.defaultCache.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class GameListFactoryImpl extends GameListView.GameListFactory
{
   public final GameListType owner;

   public GameListFactoryImpl(GameListType owner)
   {
      this.owner = owner;
   }

   @Override
   public GameListView.GameListBase create(WrapperCache typeCache)
   {
      return new GameListView.GameListViewImpl();
   }

}
