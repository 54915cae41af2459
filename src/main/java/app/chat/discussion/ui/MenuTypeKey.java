/*
 * The option type held in ModeratorMenuBase.TYPE; its factory is a ModeratorMenuFactory bound to
 * this key.
 */
package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class MenuTypeKey extends OptionType {

	@Override
	public ModeratorMenu.ModeratorMenuType createFactory() {
		return new ModeratorMenuFactory(this);
	}

}
