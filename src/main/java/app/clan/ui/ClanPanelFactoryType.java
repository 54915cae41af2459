package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type of the friends panel; its factory builds a FriendsPanelImpl for each form.
 */
public final class ClanPanelFactoryType extends OptionType {
	@Override
	public FriendsPanel.FriendsPanelType createFactory() {
		return new FriendsPanel.FriendsPanelType() {
			@Override
			public FriendsPanel.FriendsPanelContent create(FormContext form) {
				return new FriendsPanel.FriendsPanelImpl();
			}
		};
	}
}
