package app.cache.report;

import app.ui.widget.wrapper.WidgetForms.Options.OptionType;

public final class GameInfoType extends OptionType
{
   @Override
   public GameInfoDialog.GameInfoDialogFactory createFactory()
   {
      return new GameInfoDialogFactoryImpl(this);
   }
}
