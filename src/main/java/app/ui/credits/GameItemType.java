/*
 * Key for a game entry, whose createFactory returns a factory that builds GameItemViewImpl.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class GameItemType extends WrapperKey
{
   @Override
   public GameItemView.GameItemFactory createFactory()
      { return new GameItemFactoryImpl(this); }

}
