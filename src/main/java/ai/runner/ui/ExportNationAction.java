package ai.runner.ui;

import app.nation.editor.config.AddPlayerWindow;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Button action for adding new nations to scenarios.
 * Opens AddPlayerWindow dialog to configure nation details.
 */
public class ExportNationAction extends Button.ClickAdapter {

	public final ScenarioEditorPanel host;

	/**
	 * Constructs ExportNationAction for parent editor.
	 */
	public ExportNationAction(ScenarioEditorPanel host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		// Passing this action to the handler means that confirming the window refreshes the same
		// editor's player list.
		LayoutFactory.getCachedPanel().setActivePanel(new AddPlayerWindow(
			new CompletionHandler(this), ScenarioEditorPanel.getSession(host)));
	}
}
