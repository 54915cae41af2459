/*
 * Stores the results of a batched user-data load in the picker's caches. ModeratorListAdapter
 * builds it after queuing the users it lacks data for.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.id.IdList;
import app.loader2.Loader2.ResultHolder;
import app.logging.Logs;
import app.render.task.Action.ThreadSafeAction;
import app.chat.discussion.ui.ContactPicker.PickerState;
import app.id.Pair;

/**
 * Helper Action class for network activity.
 */
public class ContactClickAction extends ThreadSafeAction {

	public final IdList.ObjectListCopy items;
	public final ResultHolder first;
	public final ResultHolder second;
	public final ModeratorListAdapter host;

	public ContactClickAction(ModeratorListAdapter host, IdList.ObjectListCopy items, ResultHolder first, ResultHolder second) {
		this.host = host;
		this.items = items;
		this.first = first;
		this.second = second;
	}

	/**
	 * Index i of each result belongs to items.get(i). The first holder carries a Pair array and
	 * the second an IdList. Each user leaves the loading set, so the next tick fills its panel
	 * from the cached pair.
	 */
	public void handleDone() {
		for (int i = 0; i < items.size(); i++) {
			User user = (User) items.get(i);
			PickerState.getUserMap(host.host).put(user, ((Pair[]) first.value)[i]);
			PickerState.getItemMap(host.host).remove(user);
			PickerState.getUserSet(host.host).put(user, ((IdList) second.value).get(i));
		}
	}

	@Override
	public void handleError(Exception dx) {
		Logs.error("Error loading user data.", dx);
		for (int i = 0; i < items.size(); i++) {
			User user = (User) items.get(i);
			PickerState.getItemMap(host.host).remove(user);
		}
	}

}
