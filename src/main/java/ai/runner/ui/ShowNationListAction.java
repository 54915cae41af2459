package ai.runner.ui;

import app.nation.editor.config.DiplomacyDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Button action that displays the diplomacy dialog for the edited scenario.
 */
public class ShowNationListAction extends Button.ClickAdapter {

	public final ScenarioEditorPanel host;

	public ShowNationListAction(ScenarioEditorPanel host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		// Each click builds a new dialog bound to the editor's current session.
		LayoutFactory.getCachedPanel().setActivePanel(new DiplomacyDialog(ScenarioEditorPanel.getSession(host)));
	}

}
