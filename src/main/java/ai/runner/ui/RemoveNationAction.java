package ai.runner.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Alerts;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

/**
 * Button action for removing nations from scenarios.
 * Shows confirmation dialog before removing selected nation.
 */
public class RemoveNationAction extends Button.ClickAdapter {

	public final ScenarioEditorPanel host;

	/**
	 * Constructs RemoveNationAction for parent editor.
	 */
	public RemoveNationAction(ScenarioEditorPanel host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		// Button order matters. "Remove" is passed first and becomes index 0, which
		// RemoveNationConfirmation checks for. "Cancel" is passed second.
		Alerts.showResultAlertWithButtons(MessageType.INQUIRY,
				PhoneNumberFacade.normalize("RemoveNation[i18n]: Remove Nation"),
				PhoneNumberFacade.normalize("RemoveNationConfirmETC[i18n]: Do you really want to remove the selected nation from the scenario?"),
				new RemoveNationConfirmation(this),
				new CharSequence[]{PhoneNumberFacade.normalize("Remove[i18n]: Remove"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
	}
}
