package app.cache.report;

import app.ui.control.RadioGroup;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;

/**
 * The disjoin dialog's "Confirm Disjoin" box: each tick or untick puts the Disjoin button (item 0)
 * in step with it, highlighted while confirmed and disabled while not.
 */
public class RoomDropdownListener extends ToggleButton2.CheckedAdapter
{
	public final DisjoinHandler owner;
	public final RadioGroup dialog;
	public final ToggleButton2 confirmBox;

	public RoomDropdownListener(DisjoinHandler owner, RadioGroup dialog, ToggleButton2 confirmBox)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.confirmBox = confirmBox;
	}

	@Override
	public void onClick()
	{
		dialog.setItemStatus(0, confirmBox.isChecked() ? ActivationState.ENABLED_HIGHLIGHTED : ActivationState.DISABLED);
	}
}
