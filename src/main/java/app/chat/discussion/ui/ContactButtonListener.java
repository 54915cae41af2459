/*
 * Button action that opens the contacts view in moderator mode for whatever user the contact
 * screen holds when the button is clicked.
 */
package app.chat.discussion.ui;

import app.account.status.contact.ContactMode;
import app.chat.session.actions.Contacts;
import app.ui.menu2.Button;

public class ContactButtonListener extends Button.Action {

	public final ContactScreen.ContactScreenImpl screen;

	public ContactButtonListener(ContactScreen.ContactScreenImpl screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onClick() {
		Contacts.open(ContactScreen.ContactScreenImpl.getUser(screen), ContactMode.MODERATORS);
	}

}
