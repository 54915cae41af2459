/*
 * Form type whose create builds a new ContactScreenImpl for each form context. Through the
 * inherited getType it reports ContactScreenBase.TYPE.
 */
package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ContactScreenFactory extends ContactScreen.ContactScreenType {

	public final ViewTypeFactory key;

	public ContactScreenFactory(ViewTypeFactory key) {
		super();
		this.key = key;
	}

	@Override
	public ContactScreen.ContactScreenBase create(FormContext host) {
		return new ContactScreen.ContactScreenImpl(host);
	}

}
