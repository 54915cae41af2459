/*
 * Chat listener that copies size changes into the presenter's count label, and topic changes into
 * both the connection's channel and the presenter's label.
 */
package app.login;

import app.game.context.GameContext;
import chat.commands.ChatView;

public class PasswordFieldWatcher implements ChatView.ChatListener {
	public final MainPresenter.PresenterImpl host;
	public final GameContext owner;

	public PasswordFieldWatcher(MainPresenter.PresenterImpl host, GameContext owner) {
		this.host = host;
		this.owner = owner;
	}

	@Override
	public void onSizeChanged(int state) {
		// The count is stored and shown only when the size changes, so repeating the stored count
		// does nothing. For example, 12 shows "12" and 0 shows the ellipsis instead of "0".
		if (state != MainPresenter.PresenterImpl.getCount(host)) {
			MainPresenter.PresenterImpl.setCount(host, state);

			if (state == 0)
				MainPresenter.PresenterImpl.getCountLabel(host).setText(String.valueOf('\u2026')); // Unicode
																// Character
																// 'HORIZONTAL
																// ELLIPSIS'
																// (U+2026)
			else
				MainPresenter.PresenterImpl.getCountLabel(host).setText(String.valueOf(state));
		}
	}

	@Override
	public void onTextChanged(String topic) {
		owner.getConnection().getChannel().setTopic(topic);
		MainPresenter.PresenterImpl.getLabel(host).setText(topic);
	}
}
