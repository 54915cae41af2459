package app.account.status.ui;

import app.account.status.Account;
import app.account.status.User;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;

/**
 * Dialog listing the given friends, each with a button that picks that friend, and a dialog button
 * that picks them all. A picked friend's button stays disabled until the listener clears its busy
 * mark.
 */
public class FriendSelectDialog implements RadioGroup.OnSelectionListener {

	/**
	 * Told which friend, or that all friends, were picked.
	 */
	public interface Listener {
		void onUserSelected(User user, FriendSelectDialog dialog);

		void onAllSelected(FriendSelectDialog dialog);
	}

	public final RadioGroup dialog;
	public final User[] users;
	public final Button[] buttons;
	public final Listener listener;

	public FriendSelectDialog(RadioGroup dialog, User[] users, Button[] buttons, Listener listener) {
		this.dialog = dialog;
		this.users = users;
		this.buttons = buttons;
		this.listener = listener;
	}

	/**
	 * Opens the dialog. Each row shows the friend's name once the profile is loaded and a button
	 * with selectText; the dialog buttons are allText (all friends) and Close. The signed-in user
	 * and the flag are passed on by the caller but not used here.
	 */
	public static FriendSelectDialog show(GameContext session, User user, boolean flag, User[] users,
			String title, String selectText, String allText, Listener listener) {
		WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(4);
		Button[] buttons = new Button[users.length];
		RadioGroup dialog = new RadioGroup(title, new CharSequence[] {
				allText,
				PhoneNumberFacade.normalize("Close[i18n]: Close")
		});
		FriendSelectDialog select = new FriendSelectDialog(dialog, users, buttons, listener);
		for (int i = 0; i < users.length; i++) {
			LabelText name = new LabelText("");
			session.getNetwork().getBaseManager().loadProfileCached(new NameLoadCallback(name), users[i]);
			buttons[i] = new Button(selectText);
			buttons[i].setListener(new SelectAction(select, i));
			rows.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(name)),
					LayoutFactory.withFixedWidth(buttons[i], 120)
			}));
		}
		dialog.setContent(LayoutFactory.createSizedBox(new KineticScroller(rows), 440, 380));
		((ButtonControl) dialog).setClickListener(select);
		LayoutFactory.getCachedPanel().setActivePanel(dialog);
		return select;
	}

	/**
	 * Disables the friend's button while busy and enables it again afterwards.
	 */
	public void setBusy(User user, boolean busy) {
		for (int i = 0; i < users.length; i++) {
			if (users[i].equals(user)) {
				buttons[i].setState(busy ? ActivationState.DISABLED : ActivationState.ENABLED);
			}
		}
	}

	public void onClick() {
	}

	/**
	 * Button 0 marks every friend busy and picks them all; button 1 closes the dialog.
	 */
	public void onItemSelected(int button) {
		if (button == 0) {
			for (int i = 0; i < users.length; i++) {
				setBusy(users[i], true);
			}
			listener.onAllSelected(this);
		} else if (button == 1) {
			dialog.close();
		}
	}

	/**
	 * Picks one friend: marks it busy and tells the listener.
	 */
	public static class SelectAction extends Button.Action {
		public final FriendSelectDialog owner;
		public final int index;

		public SelectAction(FriendSelectDialog owner, int index) {
			this.owner = owner;
			this.index = index;
		}

		@Override
		public void onClick() {
			owner.setBusy(owner.users[index], true);
			owner.listener.onUserSelected(owner.users[index], owner);
		}
	}

	/**
	 * Puts the loaded profile's name into the row's label; a failed load leaves it empty.
	 */
	public static class NameLoadCallback extends Callback<Account> {
		public final LabelText label;

		public NameLoadCallback(LabelText label) {
			this.label = label;
		}

		@Override
		public void onSuccess(Account account) {
			label.setText(account.getName());
		}

		@Override
		public void onError(Exception e) {
			app.logging.Logs.debug("Error loading a friend's name.", e);
		}
	}
}
