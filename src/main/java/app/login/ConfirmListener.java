/*
 * Dialog result listener: only result 0 resets the preferences to defaults and then calls onAccept
 * on the settings callback. A cancel does nothing.
 */
package app.login;

import app.ui.layouts.Dialogs;

public class ConfirmListener implements Dialogs.ResultListener {
	public final ResetSettingsTask target;

	public ConfirmListener(ResetSettingsTask target) {
		this.target = target;
	}

	@Override
	public void onResult(int state) {
		if (state != 0)
			return;

		target.preferences.resetToDefaults();
		target.settings.callback.onAccept();
	}

	@Override
	public void onCancel() {}
}
