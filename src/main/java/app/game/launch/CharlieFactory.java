/*
 * Each create call returns a new ChatPanel.ChatPanelImpl around a fresh IconSet built from
 * MenuAssets.chatIconData of the store given at construction, so each panel gets its own IconSet
 * instance.
 */
package app.game.launch;

import app.chat.discussion.ui.ChatPanel;
import app.chat.discussion.ui.IconSet;
import app.ui.widget.wrapper.WrapperHost;

public class CharlieFactory extends ChatPanel.ChatPanelFactory {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public CharlieFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new ChatPanel.ChatPanelImpl( new IconSet(
                app.game.launch.MenuAssets.chatIconData(store)));
	}
}
