package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ContactScreenFactory extends ContactScreen.ContactScreenType {

	public final ContactScreenTypeKey key;

	public ContactScreenFactory(ContactScreenTypeKey key) {
		super();
		this.key = key;
	}

	@Override
	public ContactScreen.ContactScreenBase create(FormContext host) {
		return new ContactScreen.ContactScreenImpl();
	}

}
