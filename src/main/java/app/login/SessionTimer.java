/*
 * Badge label for AccountPanelImpl's mailbox tab that refreshes its number on every tick from the
 * current partner's channel statistics.
 */
package app.login;

import app.chat.stats.ChannelStats;
import app.feature.capture.Clock;
import app.session.Session;
import app.accessrules.AccessRules;
import app.ui.menu2.TextLabel2;
import app.view.core.control.Slot;

public class SessionTimer extends TextLabel2 {
    
	public final AccountPanel.AccountPanelImpl owner;
	
	public SessionTimer(final AccountPanel.AccountPanelImpl owner, Slot slot) {
		super(slot);
		this.owner = owner;
	}
	
	@Override
	public void tick(Clock clock) {
		super.tick(clock);

		// only when a partner is selected
		if (AccountPanel.AccountPanelImpl.getPartner(owner) != null) {
			// Stats are looked up by partner on each tick; with no partner the label keeps its
			// previous text.
			ChannelStats partner = owner.getController().getServices().getChannels().get(AccountPanel.AccountPanelImpl.getPartner(owner));
			
			long time;
			// Tracking is switched off on the stats object on every tick, before any count is
			// read.
			partner.setTracking(false);
			
			// The admin guide and partners with a privileged membership show the total count; all
			// others show only their own count.
			if (AccessRules.ADMIN_GUIDE.equals(AccountPanel.AccountPanelImpl.getPartner(owner))) {
				time = partner.getTotalCount();
			}
			else if (partner.getSession().getProfile().getMembership() != null && partner.getSession().getProfile().getMembership().isPrivileged()) {
				time = partner.getTotalCount();
			}
			else {
				time = partner.getOwnCount();
			}

			// A zero count leaves the text unchanged and only requests a new layout.
			if (time != 0)
				setNumericText(time);
			else invalidateLayout();
		}
	}
}
