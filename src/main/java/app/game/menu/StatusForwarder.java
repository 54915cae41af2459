package app.game.menu;

import app.transport.session.SessionInfo;

/**
 * Model view listener that passes a press on the item icon to the controller listener; the item
 * itself is not passed on.
 */
public class StatusForwarder implements ModelView.Listener<SessionInfo> {
	public final PanelView.Content owner;
	public final PanelView.Controller.Listener listener;

	public StatusForwarder(PanelView.Content owner, PanelView.Controller.Listener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void invoke(SessionInfo item) {
		listener.onAction();
	}
}
