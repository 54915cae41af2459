package ai.runner.ui;

import app.nation.editor.config.AddPlayerWindow;

/**
 * Callback implementation for nation addition completion.
 * Refreshes the nation list to display newly added nations.
 */
public class CompletionHandler implements AddPlayerWindow.Callback {

	public final ExportNationAction task;

	/**
	 * Constructs CompletionHandler with reference to parent action.
	 */
	public CompletionHandler(ExportNationAction task) {
		this.task = task;
	}

	@Override
	public void onConfirm() {
		// Reloads the host editor's player list so that a newly added nation is shown.
		ScenarioEditorPanel.refreshPlayers(task.host);
	}
}
