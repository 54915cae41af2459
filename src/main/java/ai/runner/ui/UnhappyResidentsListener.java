/*
 * When its row is activated, asks the owner panel's host to show the unhappy-residents holder
 * taken from the owner nation's abilities.
 */
package ai.runner.ui;

import app.diplomacy.SetupSource;
import app.game.dialog.OptionsPanel;

public class UnhappyResidentsListener implements OptionsPanel.RowItem.Listener {
	public final NationStatusPanel owner;

	public UnhappyResidentsListener(NationStatusPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onActivate() {
		NationStatusPanel.getHost(this.owner).showNation(NationStatusPanel.getNation(this.owner).getAbilities()
				.getHolder(SetupSource.Holder.HolderRef.UNHAPPY_RESIDENTS));
	}

}
