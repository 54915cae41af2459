package app.ui.dialog;

import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.audio.SoundBank;
import app.ui.menu2.Button;

/**
 * The listener to process a confirm action.
 */
public class ConfirmListener extends Button.ClickAdapter
{
	public final DemolishDialog dialog;
	public final BoardHost context;
	public final DemolishDialog.DemolishCallbacks callback;

	public ConfirmListener(DemolishDialog dialog, BoardHost context,
		DemolishDialog.DemolishCallbacks callback)
	{
		super();
		this.dialog = dialog;
		this.context = context;
		this.callback = callback;
	}

	/**
	 * The building's holdings are set on the mutable payload before apply; apply then commits
	 * them. Swapping these calls would commit without the change.
	 */
	@Override
	public void onClick()
	{
		/* Apply the change to the building on the game board */
		((MutableWorld) ((GameSession2) context).getPayload())
			.removeFilter(DemolishDialog.getBuilding(dialog), DemolishDialog.getHoldings(dialog));

		((MutableWorld) ((GameSession2) context).getPayload())
			.apply();

		SoundBank.getConfirmSound().play();

		/* Hide the dialog again */
		dialog.close();

		/* Trigger the callback */
		callback.onAction();
	}
}
