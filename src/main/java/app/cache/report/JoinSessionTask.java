package app.cache.report;

import app.login.LoginSession;

/**
 * Login outcome for a shown join session: both outcomes go to a DisjoinHandler for the session,
 * which continues or asks before leaving.
 */
public class JoinSessionTask implements LoginSession.Listener {
	public final JoinGameFlow.JoinGameSession session;
	public final DisjoinHandler handler;

	public JoinSessionTask(JoinGameFlow.JoinGameSession session) {
		this.session = session;
		this.handler = new DisjoinHandler(session);
	}

	@Override
	public void onSuccess() {
		handler.onSuccess();
	}

	@Override
	public void onFailure() {
		handler.onFailure();
	}
}
