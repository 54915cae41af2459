package app.login;

import app.feature.capture.Clock;
import app.suite.core.client.chat.session.view.Chat;
import app.ui.layouts.LayoutFactory;

/**
 * Box that on each update pushes the presenter's notifying flag to every chat.
 */
public class UpdatePagesListener extends LayoutFactory.Box {
	public final MainPresenter.Impl presenter;

	public UpdatePagesListener(MainPresenter.Impl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void update(Clock c) {
		super.update(c);

		// Read once per update so every chat gets the same value in this pass.
		boolean state = MainPresenter.Impl.isNotifying(presenter);

		// An empty chat list leaves nothing to update.
		for (int i = 0; i < MainPresenter.Impl.getChats(presenter).size(); i++)
			((Chat) MainPresenter.Impl.getChats(presenter).get(i)).setNotifying(state);
	}
}
