package app.login;

import app.suite.core.client.chat.session.view.Chat;
import app.suite.core.client.desktop.view.SessionView;

/**
 * Mirrors a chat's count and topic into the presenter's labels.
 */
public class PasswordFieldWatcher implements Chat.Listener {
	public final MainPresenter.Impl host;
	public final SessionView owner;

	public PasswordFieldWatcher(MainPresenter.Impl host, SessionView owner) {
		this.host = host;
		this.owner = owner;
	}

	@Override
	public void onCountChanged(int state) {
		// Unchanged counts are skipped, so the label is written only on a real change.
		if (state != MainPresenter.Impl.getCount(host)) {
			MainPresenter.Impl.setCount(host, state);

			// A zero count shows an ellipsis instead of the digit 0.
			if (state == 0)
				MainPresenter.Impl.getCountLabel(host).setText(String.valueOf('\u2026')); // Unicode
																// Character
																// 'HORIZONTAL
																// ELLIPSIS'
																// (U+2026)
			else
				MainPresenter.Impl.getCountLabel(host).setText(String.valueOf(state));
		}
	}

	@Override
	public void onTopicChanged(String topic) {
		// The channel topic is set before the label, so both end up showing the same text.
		owner.getConnection().getChannel().setTopic(topic);
		MainPresenter.Impl.getTopicLabel(host).setText(topic);
	}
}
