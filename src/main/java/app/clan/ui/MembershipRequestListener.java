package app.clan.ui;

import app.account.status.User;
import app.clan.ui.ChartScreen.ChartModel;

/**
 * Passes a user picked in a join request row to the chart model's query listener; with no listener
 * set the pick is dropped.
 */
public class MembershipRequestListener implements ClanController.RequestListener {

	public final ClanMemberListUpdater updater;

	public MembershipRequestListener(ClanMemberListUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onUserSelected(User user) {
		if(ChartModel.getListenerOf(this.updater.owner) != null) {
			ChartModel.getListenerOf(this.updater.owner).onQuery(user);
		}
	}

}
