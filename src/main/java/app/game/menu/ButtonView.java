/*
 * Wraps a button controller in a view and passes clicks outward in two hops: the controller's
 * Button fires a ClickAction that calls the controller listener, and the ClickForwarder set in the
 * constructor relays that to the view's own listener when one is set. Content builds a TextButton
 * from a MenuActors background, a tinted copy, a margin-shifted copy and the foreground. attach
 * later puts one mesh in place of all of these. Factory ties creation to the single ButtonType
 * shared as Controller.TYPE.
 */
package app.game.menu;

import app.advice.label.TextButton;
import app.mesh.Mesh;
import app.emoticon.FontFactory;
import app.ui.container.Widget;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.PaddedElement;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class ButtonView extends ForwardingView {

	public Listener listener;

	public ButtonView(Controller controller) {
		super(controller);
		// The forwarder reads the view's listener on every click, so setListener can be called at
		// any later time and a null listener just means clicks are ignored.
		controller.setListener(new ClickForwarder(this));
	}

	public static Listener listenerOf(ButtonView w) {
		return w.listener;
	}

	public ButtonView setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	public Controller getController() {
		return (Controller) getHost();
	}

	public void attach(Mesh mesh) {
		getController().attach(mesh);
	}

	public interface Listener {

		void onAction();
	}

	public static abstract class Factory implements Forms.Factory {

		public final OptionType getType() {
			// Every button factory reports the one shared ButtonType instance, since getType is
			// final.
			return Controller.TYPE;
		}
	}

	public static abstract class Controller extends ForwardingView.Host {

		public static final OptionType TYPE = new ButtonType();
		
		public Controller(FormContext context) {
			super(context);
		}

		public interface Listener {

			void onAction();
		}
		
		public abstract void attach(Mesh mesh);

		public abstract void setListener(Listener l);
	}
	
	public static class Content extends Controller {

		public final Button button;

		public Content(MenuActors actors) {
			this(Forms.CONTEXT, actors);
		}

		/**
		 * Passes null actors, which makes the next constructor throw NullPointerException.
		 */
		public Content(FormContext m) {
			this(m, null);
		}

		public Content(FormContext m, MenuActors actors) {
			super(m);

			final Mesh background = actors.getBackground();
			// The tinted copy fills the third and fourth drawable slots. The shifted copy fills
			// the fifth and sixth, paired with a Point.of(0, 1) text offset instead of Point.of(0,
			// 0).
			final AlphaWrapper tinted = FontFactory.createTinted(background, 0xFFE0E0E0);
			final PaddedElement shifted = FontFactory.createMargin(tinted, 0, 0, 1, -1);
			
			final Mesh foreground = actors.getForeground();
			
			TextButton textObject = new TextButton(new TextButton.StyleConfig(
					Insets.none(),
					Offset.zero(),
					Margin.zero(),
					ViewFactory.getInstance().getButtonSound(),
					ViewFactory.getInstance().getDefaultTextSize(),
					ViewFactory.getInstance().getDefaultTextSize(),
					TextPlacement.TEXT_C_VIEW_L,
					0xFFD0D0D0,
					Point.of(0, 0),
					background,
					0xFFD0D0D0,
					Point.of(0, 0),
					background,
					0xFFD0D0D0,
					Point.of(0, 0),
					tinted,
					0xFFD0D0D0,
					Point.of(0, 0),
					tinted,
					0xFFD0D0D0,
					Point.of(0, 1),
					shifted,
					0xFFD0D0D0,
					Point.of(0, 1),
					shifted,
					0xFF505050,
					Point.of(0, 0),
					foreground));
			
			button = new Button(textObject);
		}

		@Override
		public void setListener(final Controller.Listener listener) {
			// Wraps the listener in a ClickAction, which calls it without a null check, so passing
			// null fails on the first click.
			button.setListener(new ClickAction(this, listener));
		}

		@Override
		public Widget getDelegate() {
			return button;
		}

		@Override
		public void attach(Mesh mesh) {
			// Sets one mesh for every state and as the current drawable, in place of the variants
			// built in the constructor.
			button.setAllStateDrawables(mesh);
			button.setDrawable(mesh);
		}
	}
}
