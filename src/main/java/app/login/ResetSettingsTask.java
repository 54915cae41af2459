package app.login;

import app.map.download.ViewSettings;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

/**
 * Click step of the options panel's reset button: asks first, and ConfirmListener resets the
 * settings when the first button (Reset) is chosen.
 */
public class ResetSettingsTask extends Button.Action {
	public final OptionsPage.OptionsPanel settings;
	public final ViewSettings preferences;

	public ResetSettingsTask(OptionsPage.OptionsPanel settings, ViewSettings preferences) {
		this.settings = settings;
		this.preferences = preferences;
	}

	@Override
	public void onClick() {
		Dialogs.show(MessageType.INQUIRY, PhoneNumberFacade.normalize("ResetSettings[i18n]: Reset Settings"), PhoneNumberFacade.normalize("RestoreSettingsToDefault[i18n]: Restore Settings to Default"), new ConfirmListener(this), new CharSequence[]{PhoneNumberFacade.normalize("Reset[i18n]: Reset"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
	}
}
