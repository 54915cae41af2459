/*
 * Each create call returns a new EditorPanel.EditorPanelState as this editor's service context,
 * and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.chat.discussion.ui.EditorPanel;
import app.ui.widget.wrapper.WrapperHost;

public class HotelFactory extends EditorPanel.EditorFactory {


	public final ScreenPresenter host;

	public HotelFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new EditorPanel.EditorPanelState();
	}
}
