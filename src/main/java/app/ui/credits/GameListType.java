/*
 * Key for the game list, whose createFactory returns a factory that builds GameListViewImpl.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class GameListType extends WrapperKey
{
   @Override
   public GameListView.GameListFactory createFactory()
      { return new GameListFactoryImpl(this); }

}
