package app.login;

import app.crash.CrashReporter;
import app.ui.menu2.ToggleButton2;

/**
 * Turns the crash reporter on or off from the options toggle; the choice is not stored in the
 * settings.
 */
public class ErrorReportingHandler extends ToggleButton2.CheckedAdapter {
	public final OptionsPage.OptionsPanel module;
	public final ToggleButton2 toggle;

	public ErrorReportingHandler(OptionsPage.OptionsPanel module, ToggleButton2 toggle) {
		this.module = module;
		this.toggle = toggle;
	}

	@Override
	public void onClick() {
		CrashReporter.setEnabled(this.toggle.isChecked());
	}
}
