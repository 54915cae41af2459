package app.cache.report;

import app.cache.report.JoinGameFlow.JoinGameSession;
import app.ui.control.RadioGroup;

/**
 * This is the listener for a choice in case the game already started and the
 * user wants to disjoin.
 */
public class DisjoinChoiceListener implements RadioGroup.OnSelectionListener
{
	public final DisjoinHandler owner;
	public final RadioGroup dialog;

	public DisjoinChoiceListener(DisjoinHandler owner, RadioGroup dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int index)
	{
		// Index 0 is the first dialog button, so it triggers the refund path; every other index,
		// including cancel, reports success to the session listener.
		if (index == 0)
		{
			JoinGameSession.runRefund(owner.host);
		}
		else
		{
			JoinGameSession.getListener(owner.host).onSuccess();
		}
		// Refresh runs after either branch so the dialog reflects the choice.
		dialog.refresh();
	}

	@Override
	public void onClick()
	{
		JoinGameSession.getListener(owner.host).onSuccess();
	}
}
