/*
 * Option type whose factory is a ClanMembersType bound to this key.
 */
package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class MenuTypeFactory extends OptionType {

	@Override
	public ClanMembersPanel.Type createFactory() {
		return new ClanMembersType(this);
	}

}
