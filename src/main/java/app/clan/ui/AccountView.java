package app.clan.ui;

import app.ui.menu2.LabelText;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The account panel's message line (VerificationListener shows "Request Sent" in it). The line is
 * added below the panel's rows the first time a panel's messages are asked for.
 */
public final class AccountView {

	private AccountView() {
	}

	/** The message parts of one account panel. */
	public static final class AccountPanel {
		private static final Map<app.clan.ui.AccountPanel.AccountPanelImpl, AccountPanel> PANELS = new WeakHashMap<>();

		public final Messages messages = new Messages();

		public static AccountPanel get(app.clan.ui.AccountPanel.AccountPanelImpl panel) {
			AccountPanel view = PANELS.get(panel);
			if (view == null) {
				view = new AccountPanel();
				panel.content.appendChild(view.messages.label);
				PANELS.put(panel, view);
			}
			return view;
		}

		public Messages getMessages() {
			return messages;
		}
	}

	/** A message line: its label starts empty. */
	public static final class Messages {
		public final LabelText label = new LabelText("");

		public LabelText getLabel() {
			return label;
		}
	}
}
