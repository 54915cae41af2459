/*
 * Keeps the picker's cached list of ClanMembersPanel rows in step with the page loader of the
 * current user, once per tick. The first step trims or grows the panel list to the loader's entry
 * count, parking trimmed panels in a pending list for reuse. The second step fills each panel from
 * its entry and from cached profile data. Users whose data is missing are marked as loading and
 * fetched in one batch, and ContactClickAction later moves the results into the picker's caches.
 */
package app.chat.discussion.ui;

import app.account.status.Account;
import app.account.status.User;
import app.id.IdList;
import app.loader2.Loader2;
import app.feature.capture.Clock;
import app.chat.discussion.TopicStateBuilder;
import app.cache.loader.PageLoader;
import app.chat.discussion.ui.ContactPicker.PickerState;
import app.crypto.identity.Permissions;
import app.id.Pair;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

import java.util.ArrayList;
import java.util.List;

public class ModeratorListAdapter extends LayoutFactory.VerticalStack {

	public final PickerState host;

	public ModeratorListAdapter(PickerState host, int count) {
		super(count);
		this.host = host;
	}

	@Override
	public void tick(Clock clock) {
		// The base tick runs before this list is synchronised.
		super.tick(clock);
		// Nothing happens until the session, the user and the session's network are all set.
		if (PickerState.getSession(host) != null && PickerState.getUser(host) != null &&
				PickerState.getSession(host).getNetwork() != null) {
			// This is the same per-user loader that ItemListener sends selection changes to.
			PageLoader loader = PickerState.getSession(host).getNetwork().getCookieManager()
					.getOrCreate(PickerState.getUser(host));
			loader.refreshIfStale(false);
			int count = (int) loader.getEntryCount();

			// remove any extra list items, and put them into the pending set:
			while (count < PickerState.getCache(host).getChildCount()) {
				ClanMembersPanel item = (ClanMembersPanel) PickerState.getCache(host)
						.getChildAt(PickerState.getCache(host).getChildCount() - 1);
				// Cleared and refreshed before parking, the same way a hidden empty row is reset
				// below.
				item.clear();
				item.refresh();

				PickerState.getCache(host).removeChild(item);
				PickerState.getPending(host).add(item);
			}
			// add missing list items, reusing pending ones first:
			while (count > PickerState.getCache(host).getChildCount()) {
				ClanMembersPanel item;
				// For example, with 3 panels, a count of 5 and 1 pending panel, the first pass
				// reuses the pending panel and the second builds a new one.
				if (PickerState.getPending(host).size() > 0) {
					item = (ClanMembersPanel) PickerState.getPending(host).remove(PickerState.getPending(host).size() - 1);
				} else {
					// The user manager and ItemListener are attached only to new panels; reused
					// panels keep the ones they were built with.
					item = new ClanMembersPanel((ClanMembersPanel.Base) host.obtain(ClanMembersPanel.Base.TYPE));
					item.setUserManager(PickerState.getSession(host).getNetwork().getBaseManager());
					item.setListener(new ItemListener(this));
				}
				PickerState.getCache(host).addChild(item);
			}

			List<User> missing = null;
			for (int i = 0; i < count; i++) {
				TopicStateBuilder entry = loader.getEntry(i);
				ClanMembersPanel item = (ClanMembersPanel) PickerState.getCache(host).getChildAt(i);
				// A row with no states is hidden, but its panel stays in place so indexes keep
				// matching entries.
				if (entry.getStateCount() == 0) {
					item.clear();
					item.refresh();
					item.setVisibility(Visibility.GONE);
				} else {
					item.setTopic(entry);
					item.setSelected(PickerState.itemOf(host) != null
							&& PickerState.itemOf(host).equals(entry.getTopicId()));
					User user = entry.getFirstEntry().getUser();
					// The cached pair holds the user's Account first and Permissions second; the
					// user set supplies a further Account.
					Pair profile = (Pair) PickerState.getUserMap(host).get(user);
					if (profile != null) {
						item.setAccounts((Account) profile.getFirst(), (Permissions) profile.getSecond(),
								(Account) PickerState.getUserSet(host).get(user));
					} else {
						item.refresh();
						// queue each user only once while its data is loading
						if (!PickerState.getItemMap(host).contains(user)) {
							PickerState.getItemMap(host).add(user);
							if (missing == null) {
								// With no profile cached at all, every row can miss, so the
								// capacity starts at count; otherwise it starts at 4.
								if (PickerState.getUserMap(host).size() == 0) {
									missing = new ArrayList<>(count);
								} else {
									missing = new ArrayList<>(4);
								}
							}
							missing.add(user);
						}
					}
					item.setVisibility(Visibility.VISIBLE);
				}
			}

			if (missing != null) {
				// Copied in the same order as missing, because ContactClickAction matches results
				// to users by index.
				IdList.ObjectListCopy<User> users = new IdList.ObjectListCopy<>(missing.size());
				for (User user : missing) {
					users.add(user);
				}
				Loader2.ResultHolder profiles = new Loader2.ResultHolder();
				Loader2.ResultHolder details = new Loader2.ResultHolder();
				// Both fetches report to one root loader, and the action is attached to that
				// group.
				Loader2.RootLoader group = Loader2.RootLoader.createRoot();
				loader.getLoader().fetchMany(group.toValueFuture(profiles), missing.toArray(new User[0]));
				loader.getLoader().getSession().loadProfilesFor(group.toValueFuture(details), users);
				group.attachCallDone(new ContactClickAction(this, users, profiles, details));
			}
		}
	}

}
