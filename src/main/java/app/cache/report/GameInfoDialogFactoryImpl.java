/*
 * Factory for the game info option type: each create call builds a new GameInfoDialogView bound to
 * the given form context.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class GameInfoDialogFactoryImpl extends GameInfoDialog.GameInfoDialogFactory
{
   public final GameInfoType type;

   public GameInfoDialogFactoryImpl(GameInfoType type)
   {
      this.type = type;
   }

   @Override
   public GameInfoDialog.GameInfoDialogPresenter create(FormContext context)
   { return new GameInfoDialog.GameInfoDialogView(context);
   }
}
