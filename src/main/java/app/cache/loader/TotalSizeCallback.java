package app.cache.loader;

import app.chat.discussion.Subscription;
import app.id.IdList;
import app.render.task.Callback;

/**
 * Hands the number of shown items a query found to the callback that asked for it.
 */
public class TotalSizeCallback extends Callback<IdList<Subscription, Subscription.SubscriptionKey>> {

	public final MailAccount account;
	public final Callback<Long> remaining;

	public TotalSizeCallback(MailAccount account, Callback<Long> remaining) {
		this.account = account;
		this.remaining = remaining;
	}

	@Override
	public void onSuccess(IdList<Subscription, Subscription.SubscriptionKey> shown) {
		remaining.onSuccess(shown.size());
	}

	@Override
	public void onError(Exception e) {
		remaining.onError(e);
	}
}
