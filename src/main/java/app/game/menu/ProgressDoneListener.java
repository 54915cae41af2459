package app.game.menu;

/**
 * Passes the controller's action to the view's item listener with the item last bound.
 */
public class ProgressDoneListener implements PanelView.Controller.Listener {
	public final PanelView view;

	public ProgressDoneListener(PanelView view) {
		this.view = view;
	}

	@Override
	public void onAction() {
		// Does nothing when the view has no listener.
		if (PanelView.listenerOf(view) != null) {
			PanelView.listenerOf(view).onItem(view.getItem());
		}
	}
}
