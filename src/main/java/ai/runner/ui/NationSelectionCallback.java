package ai.runner.ui;

import app.id.Count;
import app.ui.layout.split.SelectableGroup;

/**
 * Selection callback implementation for nation list interaction.
 * Switches panel visibility based on selection type.
 */
public class NationSelectionCallback implements SelectableGroup.SelectionListener {

	/** Host editor panel for accessing state and controls. */
	public final ScenarioEditorPanel host;

	/**
	 * Constructs NationSelectionCallback for host editor.
	 */
	public NationSelectionCallback(ScenarioEditorPanel host) {
		this.host = host;
	}

	@Override
	public void onSelectionChanged() {
		// The players list is shown only when the players panel is selected. Any other selection
		// sets the session's value to null.
		if (host.getSelected() == ScenarioEditorPanel.getPlayersPanel(host)) {
			ScenarioEditorPanel.getPlayersList(host).showIfNeeded();
		} else {
			ScenarioEditorPanel.getSession(host).selectUnit((Count)null);
		}
	}

}
