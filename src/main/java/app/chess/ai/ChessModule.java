/*
 * Builds the chess screen and its entry points. GameScreen creates a ChessController and a
 * GameView from their service types, plus an AutoPlayTask layout that syncs them on each tick, and
 * uses that layout as its delegate view. showGame opens the module in a panel dialog with a
 * settings listener. createMenu returns a labelled stack whose button uses RefreshAction.
 */
package app.chess.ai;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class ChessModule extends ForwardingView {

	public static class GameScreen extends ScreenBase {

		private ChessController controller;
		private GameView menu;
		private WeightedLinearLayout view;

		public GameScreen() {
                    this( WrapperHost.DEFAULT_CONTEXT );
                }

		public GameScreen(FormContext ctx) {
			super( ctx );
			// Both collaborators are looked up by their option types in this context and cast to
			// the expected base classes.
			controller = new ChessController( ( ChessController.ControllerBase ) getService( ChessController.ControllerBase.TYPE ) );
			menu = new GameView( ( GameView.GameViewContentBase ) getService( GameView.GameViewContentBase.TYPE ) );
			// The layout keeps a back-reference to this screen so its tick can reach the
			// controller and the menu.
			view = new AutoPlayTask( this, getContext().createTooltipManager(),
					Orientation.HORIZONTAL, 2 );
			view.addExpanded( new TextLabel( getContext().createIconView() ) );
		}

		public Widget getDelegate() {
			return view;
		}

		GameView getMenu() {
			return menu;
		}

		ChessController getController() {
			return controller;
		}

		WeightedLinearLayout getLayout() {
			return view;
		}
	}

	public static abstract class ScreenFactory implements WrapperHost.ContextFactory {

		public final OptionType getType() {
			return ScreenBase.TYPE;
		}
	}

	public static abstract class ScreenBase extends ForwardingView.Base {
		public static final OptionType TYPE = new GameScreenType();

		public ScreenBase(FormContext ctx) {
			super( ctx );
		}
	}

	public static void showGame() {
		final CheckBox dialog = new CheckBox( PhoneNumberFacade.normalize( "Chess[i18n]: Chess" ),
				LayoutFactory.createOffsetBox( new ChessModule(), 10, 460 ), new ChessSettingsListener() );
		LayoutFactory.getCachedPanel().show( dialog );
	}

	/**
	 * Takes the screen from the default context's ScreenBase service.
	 */
	public ChessModule() {
            this( ( ScreenBase ) WrapperHost.DEFAULT_CONTEXT.getService( ScreenBase.TYPE ) );
        }

	public ChessModule(ScreenBase screen) {
            super(screen);
        }

	/**
	 * The button is given a fixed height of 120 and sits below a left-aligned label.
	 */
	public static Widget createMenu() {
		final Button b = new Button( PhoneNumberFacade.normalize( "Chess[i18n]: Chess" ) + "..." );
		b.setListener( new RefreshAction() );
		return LayoutFactory.createVerticalStack(
				".-.",
				LayoutFactory.createContainerOf( 8 ),
				LayoutFactory.leftMiddle( new LabelText( PhoneNumberFacade.normalize( "PlayAlone[i18n]: Play Alone" ) + ":" ) ),
				LayoutFactory.withFixedHeight( b, 120 ) );
	}
}
