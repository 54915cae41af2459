package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.LevelValue;
import app.ui.menu2.ButtonGroup2;

/**
 * Applies the level chosen in the military upkeep dropdown of the nation panel (the wage rate of
 * the player's input) and notifies the callback afterwards.
 */
public class MilitaryUpkeepChangeListener implements ButtonGroup2.SelectionListener {

	public final NationPanel owner;
	public final BoardHost state;
	public final NationPanel.Callback callback;

	public MilitaryUpkeepChangeListener(NationPanel owner, BoardHost state, NationPanel.Callback callback) {
		this.owner = owner;
		this.state = state;
		this.callback = callback;
	}

	@Override
	public void onSelected() {
		int v = NationPanel.getFertilityFestivalButton(owner).getSelectedIndex();
		// Only a real selection that differs from the member's current upkeep level is applied.
		if (v < 0 || state.getMember() == null
				|| v == state.getMember().getBaseStatValue().ordinal()
				|| state.getPayload() == null) {
			return;
		}
		state.getPayload().removeLegacyItem(LevelValue.getValues()[v]);
		state.getPayload().apply();
		callback.onPolicyChanged();
	}
}
