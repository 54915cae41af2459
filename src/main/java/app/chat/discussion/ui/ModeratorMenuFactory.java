/*
 * Form type whose create builds a new ModeratorMenuImpl for each form context, while the inherited
 * getType reports ModeratorMenuBase.TYPE.
 */
package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ModeratorMenuFactory extends ModeratorMenu.ModeratorMenuType {

	public final MenuTypeKey key;

	public ModeratorMenuFactory(MenuTypeKey key) {
		super();
		this.key = key;
	}

	@Override
	public ModeratorMenu.ModeratorMenuBase create(FormContext host) {
		return new ModeratorMenu.ModeratorMenuImpl(host);
	}

}
