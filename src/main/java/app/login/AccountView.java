package app.login;

/**
 * The account view, as the wallet tasks (WalletTask, WalletSyncTask) hold its listener.
 */
public final class AccountView {

	private AccountView() {
	}

	/** Told of the account view's changes; the wallet tasks keep it and call no member of it. */
	public interface Listener {
	}
}
