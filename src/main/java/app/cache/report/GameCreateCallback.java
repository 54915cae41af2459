/*
 * Handles the result of creating a game in the report flow, and clears the input field on every
 * outcome. An error is shown in a dialog with a CancelTask. A successful snapshot with at most one
 * answer dismisses the presenter, while more answers open product selection with the flow's
 * cashier and a BetCallback.
 */
package app.cache.report;

import app.lobby.roomstate.GameSnapshot;
import app.render.task.Callback;
import app.ui.menu2.TextInput;
import app.ui.layouts.Dialogs;
import store.purchase.ui.ProductSelectionDialog;

public class GameCreateCallback extends Callback.Base<GameSnapshot> 
{
	public final CheckActiveGameCallback callback;

	@Override
	public void onError(Exception e) {
		((TextInput) callback.input).clear();
		Dialogs.showError(e, new CancelTask(this));
	}
	
	public GameCreateCallback(CheckActiveGameCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(GameSnapshot snapshot) {
		// e.g. 0 or 1 answers dismiss the flow; 2 or more open product selection.
		if (snapshot.countAnswers() <= 1) {
			((TextInput) callback.input).clear();
			ReportFlowImpl.presenterOf(callback.flow).dismiss();
		} else {
			((TextInput) callback.input).clear();
			ProductSelectionDialog.loadWithCallbacks(ReportFlowImpl.productOf(callback.flow).getCashier(), new BetCallback(this), callback.productCallback);
		}
	}

}
