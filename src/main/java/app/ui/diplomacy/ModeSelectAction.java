/*
 * Reacts to a choice in the money-distribution button group by passing the chosen level to the
 * board host's payload, applying it and notifying the panel callback.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.LevelValue;
import app.ui.menu2.ButtonGroup2;

public class ModeSelectAction implements ButtonGroup2.SelectionListener{
	
	public final NationPanel owner;
	public final BoardHost state;
	public final NationPanel.Callback callback;
	
	public ModeSelectAction(NationPanel owner_, BoardHost state_, NationPanel.Callback callback_){
		owner=owner_;
		state=state_;
		callback=callback_;
	}

	@Override
	public void onSelected() {
		int v=NationPanel.getDistributeMoneyButton(owner).getSelectedIndex();
		// Only apply when a different level than the member's current one is selected
		if (v<0 || state.getMember()==null
				|| v==state.getMember().getCurrentStat().ordinal()
				||  state.getPayload()==null){
			return;
		}
		// The selected index picks a LevelValue by its position in getValues(), the same order as
		// the ordinal checked above.
		state.getPayload().removeItem(LevelValue.getValues()[NationPanel.getDistributeMoneyButton(owner).getSelectedIndex()]);
		state.getPayload().apply();
		// Notified only after apply().
		callback.onPolicyChanged();
	}

}
