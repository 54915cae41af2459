/*
 * Option type for the game info dialog: each createFactory call returns a new factory for this
 * type.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class GameInfoType extends OptionType
{
   @Override
   public GameInfoDialog.GameInfoDialogFactory createFactory()
   {
      return new GameInfoDialogFactoryImpl(this);
   }
}
