/*
 * Completion handler for a tab request. On success it clears the progress display, opens the
 * communication panel tab of the stored kind with the returned key and flag, and makes that panel
 * active. On failure it clears progress and logs the error.
 */
package app.login;

import app.render.task.Callback;
import app.cache.loader.PageLoader.RequestState;
import app.ui.layouts.LayoutFactory;
import app.logging.Logs;
import app.ui.base.control.ProgressPanel;

public final class RegisterCallback extends Callback.SimpleCallback<RequestState> {

	public final Logs.Resettable listener;
	public final CommunicationPanel.TabKind tabKind;
	public final boolean flag;

	/**
	 * The listener must be a ProgressPanel, because both outcomes cast it to one.
	 */
	public RegisterCallback(Logs.Resettable contextChangedListener, CommunicationPanel.TabKind tabKind, boolean flag) {
		super();
		this.listener = contextChangedListener;
		this.tabKind = tabKind;
		this.flag = flag;
	}

	@Override
	public void onSuccess(RequestState obj) {
		((ProgressPanel) listener).reset();

		CommunicationPanel panel = CommunicationPanel.getInstance();
		panel.getPanelManager().showTab(tabKind, obj.getKey(), flag);

		LayoutFactory.getCachedPanel().setActivePanel(panel);
	}

	public void onError(Exception ex) {
		((ProgressPanel) listener).reset();
		Logs.error(ex.getMessage(), ex);
	}
}
