/*
 * Box that, on every tick after its own update, copies the presenter's notifying flag into each
 * chat view. A change made by ToggleActionHandler reaches all chats on the next tick.
 */
package app.login;

import app.feature.capture.Clock;
import chat.commands.ChatView;
import app.ui.layouts.LayoutFactory;

public class UpdatePagesListener extends LayoutFactory.Box {
	public final MainPresenter.PresenterImpl presenter;

	public UpdatePagesListener(MainPresenter.PresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void tick(Clock c) {
		super.tick(c);

		boolean state = MainPresenter.PresenterImpl.isNotifying(presenter);

		// The cast throws ClassCastException if any entry in the chats list is not a ChatView.
		for (int i = 0; i < MainPresenter.PresenterImpl.getChats(presenter).size(); i++)
			((ChatView) MainPresenter.PresenterImpl.getChats(presenter).get(i)).setNotifying(state);
	}
}
