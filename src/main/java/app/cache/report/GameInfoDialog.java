/*
 * Shows a game's setup details in a drawer. show() builds a dialog whose presenter comes from the
 * form context for the shared gameInfoType, passes the game through update, and attaches the
 * dialog to the cached panel. The concrete view puts a GameSetupPanel in a kinetic scroller of
 * fixed size 450 by 350, places that inside a labelled check box, attaches the check box when
 * painted and rebinds the panel on each update.
 */
package app.cache.report;

import app.game.session.GameSession;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.phone.util.PhoneNumberFacade;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WidgetForms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class GameInfoDialog extends ForwardingDrawer
{
   public static abstract class GameInfoDialogPresenter extends ForwardingDrawer.Base
   {
      public static final OptionType gameInfoType = new GameInfoType();

      public abstract void update(GameSession game);

      public GameInfoDialogPresenter(FormContext context)
      {
         super(context);
      }
   }

   public static class GameInfoDialogView extends GameInfoDialogPresenter
   {
      public GameSetupPanel dataView;

      public CheckBox contentGroup;

      public GameInfoDialogView(FormContext context)
      { super(context);
	 // The setup panel's presenter is looked up from the form context by its type key rather than
	 // built here.
	 this.dataView = new GameSetupPanel((GameSetupPanel.SetupPresenter) resolve(GameSetupPanel.SetupPresenter.typeKey));
	 this.contentGroup = new CheckBox(getContext().createStateMachine());
	 contentGroup.setLabel(PhoneNumberFacade.normalize("GameInformation[i18n]: Game Information"));
	 contentGroup.setContent(LayoutFactory.withFixedSize(new KineticScroller(getContext().createGestureRecognizer(), dataView), 450,
	       350)); }

      @Override
      public void paint(Component target, int x, int y)
      {
	 // Only the check box is attached, and the scroller and setup panel are reached through the
	 // content set on it.
	 target.attach(contentGroup);
      }

      @Override
      public void update(GameSession game)
      {
	 dataView.bindGame(game);
      }
   }

   public static abstract class GameInfoDialogFactory implements WidgetForms.Factory
   {
      @Override
      public final OptionType getType()
      { return GameInfoDialogPresenter.gameInfoType;
      }
   }

   public static void show(GameSession game)
   {
      GameInfoDialog dialog = new GameInfoDialog();
      // The update runs before attaching, so the panel is already bound to the game when the
      // drawer first appears.
      dialog.update(game);
      LayoutFactory.getCachedPanel().attach(dialog);
   }

   public GameInfoDialog()
   { this((GameInfoDialogPresenter) FormContext.create(GameInfoDialogPresenter.gameInfoType)); }

   public GameInfoDialog(GameInfoDialogPresenter presenter)
   { super(presenter);
   }

   @Override
   public GameInfoDialogPresenter getWrapper()
   {
      return ((GameInfoDialogPresenter) super.getWrapper());
   }

   public void update(GameSession game)
   { getWrapper().update(game);
   }
}
