/*
 * Each create call returns a new TournamentEditor.EditorPanel as this type holder's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.TournamentEditor;
import app.ui.widget.wrapper.WrapperHost;

public class OscarFactory extends TournamentEditor.TypeHolder {


	public final ScreenPresenter host;

	public OscarFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new TournamentEditor.EditorPanel();
	}
}
