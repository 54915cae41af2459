/*
 * Toggle handler that sets the first item of a radio group to active or inactive to match a toggle
 * button's checked state.
 */
package app.cache.report;

import app.ui.control.RadioGroup;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ButtonState;

public class ToggleReadyTask extends ToggleButton2.CheckedAdapter {

	public final DisjoinHandler options;
	public final RadioGroup group;
	public final ToggleButton2 toggle;

	public ToggleReadyTask(DisjoinHandler options, RadioGroup group, ToggleButton2 toggle) {
		this.options = options;
		this.group = group;
		this.toggle = toggle;
	}

	@Override
	public void onClick() {
		// The state is read after the click, so checking the toggle makes item 0 active and
		// unchecking it makes item 0 inactive. No other item changes.
		this.group.setItemStatus(0, this.toggle.isChecked() ? ButtonState.ACTIVE : ButtonState.INACTIVE);
	}
}
