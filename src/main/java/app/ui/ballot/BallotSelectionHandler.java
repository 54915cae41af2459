/*
 * Refreshes the owning BallotDetails when a member is selected, then forwards that member to the
 * dialog's callback if one was given.
 */
package app.ui.ballot;

import app.diplomacy.Unit;

public class BallotSelectionHandler implements BallotDetails.Listener
{
	public final BallotDetails dialog;

	public BallotSelectionHandler (BallotDetails dialog)
	{
		this.dialog = dialog;
	}

	@Override
    public void onSelected (Unit member)
	{
		dialog.refreshVotes();
		if (BallotDetails.getCallback(dialog) != null) BallotDetails.getCallback(dialog).onSelected(member);
	}
}
