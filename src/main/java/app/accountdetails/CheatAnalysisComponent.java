package app.accountdetails;

import app.account.status.Account;
import app.account.status.AccountRecord;
import app.account.status.User;
import app.cache.ListCache;
import app.cache.StringMap;
import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.id.IdList;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.control.CheckBox;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;

/**
 * The cheat analysis that the Investigate button starts: it loads the login log, groups the users
 * seen on one device id or on one IP (groups of two or more), loads their accounts and purchase
 * flags and shows them on an InvestigationPage. While one runs, it reads as running.
 */
public final class CheatAnalysisComponent {

	static boolean running;

	public static boolean isRunning() {
		return running;
	}

	final CheatPanel.CheatPanelImpl panel;
	final GameContext context;
	final UserManager log;
	IdList<AccountRecord, AccountRecord.AccountRecordId> records;
	final StringMap<String, ListCache<User>> idMatches = new StringMap<>();
	final StringMap<String, ListCache<User>> ipMatches = new StringMap<>();
	final ListCache<User> spoofed = new ListCache<>();
	final IdList.ObjectListCopy<User> users = new IdList.ObjectListCopy<>(32L);
	final StringMap<User, Account> accounts = new StringMap<>();

	private CheatAnalysisComponent(CheatPanel.CheatPanelImpl panel) {
		this.panel = panel;
		this.context = panel.cheatInfo;
		this.log = context.getNetwork().getLoginLog();
	}

	public static void start(CheatPanel.CheatPanelImpl panel) {
		running = true;
		final CheatAnalysisComponent analysis = new CheatAnalysisComponent(panel);
		analysis.log.friendChannel.fetchRange(new Callback.ThreadSafeCallback<IdList<AccountRecord, AccountRecord.AccountRecordId>>() {
			public void handleSuccess(IdList<AccountRecord, AccountRecord.AccountRecordId> records) {
				analysis.group(records);
			}

			public void handleError(Exception e) {
				analysis.fail(e);
			}
		}, 0L, Long.MAX_VALUE);
	}

	void group(IdList<AccountRecord, AccountRecord.AccountRecordId> records) {
		this.records = records;
		for (long i = 0; i < records.size(); i++) {
			AccountRecord record = records.get(i);
			// as the logins tab, a device id counts only where the session reports it reliably
			if (record.getSession().isIdReliable()) {
				add(idMatches, record.getSession().getDeviceId(), record.getAccount());
			}
			add(ipMatches, record.getIp(), record.getAccount());
			if ((!record.getSession().isGenuine() || record.getSession().isVirtual()) && !spoofed.contains(record.getAccount())) {
				spoofed.add(record.getAccount());
			}
		}
		keepShared(idMatches);
		keepShared(ipMatches);
		log.queryAccounts(new Callback.ThreadSafeCallback<IdList<Account, User>>() {
			public void handleSuccess(IdList<Account, User> found) {
				for (long i = 0; i < found.size(); i++) {
					accounts.put(found.get(i).getUser(), found.get(i));
				}
				final User[] list = users.elements.toArray(new User[0]);
				context.getNetwork().getCashStore().refreshTradeQueue(new Callback.ThreadSafeCallback<Boolean[]>() {
					public void handleSuccess(Boolean[] flags) {
						StringMap<User, Boolean> purchases = new StringMap<>();
						for (int i = 0; i < list.length; i++) {
							purchases.put(list[i], flags[i]);
						}
						show(purchases);
					}

					public void handleError(Exception e) {
						fail(e);
					}
				}, list);
			}

			public void handleError(Exception e) {
				fail(e);
			}
		}, users);
	}

	private static void add(StringMap<String, ListCache<User>> matches, String key, User user) {
		if (matches.get(key) == null) {
			matches.put(key, new ListCache<User>());
		}
		if (!matches.get(key).contains(user)) {
			matches.get(key).add(user);
		}
	}

	/** Drops the keys only one user was seen on; the users of the others are looked up. */
	private void keepShared(StringMap<String, ListCache<User>> matches) {
		for (int i = matches.size() - 1; i >= 0; i--) {
			ListCache<User> group = matches.valueAt(i);
			if (group.size() < 2) {
				matches.remove(matches.keyAt(i));
			}
			for (int k = 0; group.size() >= 2 && k < group.size(); k++) {
				if (!users.contains(group.getItem(k))) {
					users.add(group.getItem(k));
				}
			}
		}
	}

	void show(StringMap<User, Boolean> purchases) {
		running = false;
		InvestigationPage page = new InvestigationPage((InvestigationPage.InvestigationContent) panel.obtain(InvestigationPage.InvestigationContent.type));
		page.populate(context, log.getUserId(), records, idMatches, ipMatches, accounts, purchases, spoofed, null, null);
		CheckBox window = new CheckBox(panel.getContext().createStateMachine());
		window.setLabel(PhoneNumberFacade.normalize("CheatAnalysis[i18n]: Cheat Analysis"));
		window.setContent(LayoutFactory.withFixedSize(page, 640, 400));
		LayoutFactory.getCachedPanel().attach(window);
	}

	void fail(Exception e) {
		running = false;
		Dialogs.showError(e);
	}
}
