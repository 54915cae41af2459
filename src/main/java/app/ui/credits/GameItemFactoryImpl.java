/*
 * Factory that GameItemType hands out; each create call builds a new GameItemViewImpl wired to the
 * given wrapper cache.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class GameItemFactoryImpl extends GameItemView.GameItemFactory
{
   public final GameItemType type;

   public GameItemFactoryImpl(GameItemType type)
      { this.type = type; }

   @Override
   public GameItemView.GameItemBase create(WrapperCache typeCache)
      { return new GameItemView.GameItemViewImpl(typeCache); }

}
