package ai.runner.ui;

import app.diplomacy.SetupSource;

public class UnhappyResidentsListener implements RowItem.Listener {
	public final NationStatusPanel owner;

	public UnhappyResidentsListener(NationStatusPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onUnhappyResidents() {
		// Opens the host's view of the nation's unhappy-residents status entry.
		NationStatusPanel.getHost(this.owner).open(NationStatusPanel.getNation(this.owner).getStatus()
				.get(SetupSource.Holder.HolderRef.UNHAPPY_RESIDENTS));
	}

}
