/*
 * Chat listener that shows a count for one session view in the presenter's tabs or count label.
 */
package app.login;

import app.chat.sync.SessionView;
import chat.commands.ChatView;
import app.phone.util.PhoneNumberFacade;

public class ServerStatusWatcher implements ChatView.ChatListener {
	public final SessionView kind;
	public final MainPresenter.PresenterImpl presenter;

	public ServerStatusWatcher(MainPresenter.PresenterImpl presenter, SessionView kind) {
		this.presenter = presenter;
		this.kind = kind;
	}

	@Override
	public void onSizeChanged(int state) {
		if (MainPresenter.PresenterImpl.getTabs(presenter).getChildCount() > 0) {
			for (int i = 0; i < MainPresenter.PresenterImpl.getChats(presenter).size(); i++)
				if (kind == ((ChatView) MainPresenter.PresenterImpl.getChats(presenter)
						.get(i)).getSession()) {
					MainPresenter.PresenterImpl.getTabs(presenter).setItemText(
							i,
							PhoneNumberFacade.translate(((ChatView) MainPresenter.PresenterImpl.getChats(presenter)
									.get(i)).getSession().name())
									+ " \u21af" + state);
					return;
				}
		} else
			MainPresenter.PresenterImpl.getCountLabel(presenter).setText(String.valueOf(state));
	}

	@Override
	public void onTextChanged(String text) {
		// A text change replaces the count label's text directly.
		MainPresenter.PresenterImpl.getCountLabel(presenter).setText(text);
	}
}
