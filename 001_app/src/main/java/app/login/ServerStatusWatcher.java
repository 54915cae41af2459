package app.login;

import app.suite.core.client.chat.session.type.ChatKind;
import app.suite.core.client.chat.session.view.Chat;
import app.suite.core.ui.i18n.Messages;

/**
 * Shows a chat kind's count in its tab title, or in the status label when there are no tabs.
 */
public class ServerStatusWatcher implements Chat.Listener {
	public final ChatKind kind;
	public final MainPresenter.PresenterImpl presenter;

	public ServerStatusWatcher(MainPresenter.PresenterImpl presenter, ChatKind kind) {
		this.presenter = presenter;
		this.kind = kind;
	}

	@Override
	public void onCountChanged(int state) {
		// With tabs, only the first chat of the matching kind is retitled, e.g. a count of 3 gives
		// the translated name plus " ↯3".
		if (MainPresenter.PresenterImpl.getTabs(presenter).getChildCount() > 0) {
			for (int i = 0; i < MainPresenter.PresenterImpl.getChats(presenter).size(); i++)
				if (kind == ((Chat) MainPresenter.PresenterImpl.getChats(presenter)
						.get(i)).getKind()) {
					MainPresenter.PresenterImpl.getTabs(presenter).setTabTitle(
							i,
							Messages.translate(((Chat) MainPresenter.PresenterImpl.getChats(presenter)
									.get(i)).getKind().name())
									+ " \u21af" + state);
					// Stops after the first match; if no chat matches, nothing is updated.
					return;
				}
		} else
			MainPresenter.PresenterImpl.getStatusLabel(presenter).setCount(state);
	}

	@Override
	public void onTopicChanged(String text) {
		MainPresenter.PresenterImpl.getStatusLabel(presenter).setText(text);
	}
}
