package app.cache.report;

import app.ui.control.RadioGroup;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ButtonState;

/**
 * Keeps option 0 of the radio group in step with the toggle.
 */
public class ToggleReadyTask extends ToggleButton2.ChangeListener {

	public final JoinGameOptions options;
	public final RadioGroup group;
	public final ToggleButton2 toggle;

	public ToggleReadyTask(JoinGameOptions options, RadioGroup group, ToggleButton2 toggle) {
		this.options = options;
		this.group = group;
		this.toggle = toggle;
	}

	@Override
	public void onChange() {
		// Checked makes it active, unchecked makes it inactive.
		this.group.setState(0, this.toggle.isChecked() ? ButtonState.ACTIVE : ButtonState.INACTIVE);
	}
}
