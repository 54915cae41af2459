package app.login;

import app.game.context.GameContext;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * A forwarding view whose view keeps the game context it was built for.
 */
public class ControllerPanel extends ForwardingView {

	public ControllerPanel(ControllerView view) {
		super(view);
	}

	public ControllerView getView() {
		return (ControllerView) super.getHost();
	}

	/** View holding the game context handed to its sub views. */
	public abstract static class ControllerView extends ForwardingView.Base {

		public final GameContext controller;

		public ControllerView(FormContext context, GameContext controller) {
			super(context);
			this.controller = controller;
		}

		public GameContext getController() {
			return controller;
		}
	}
}
