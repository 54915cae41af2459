/*
 * Session listener that turns a join session's success or failure into the flow callback's onReady
 * or onClose.
 */
package app.cache.report;

public class RaceListenerAdapter implements JoinGameFlow.JoinGameSessionBase.SessionListener {

	public final JoinGameFlow flow;

	public RaceListenerAdapter(JoinGameFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onSuccess() {
		// Each event is dropped when the flow has no callback set.
		if (JoinGameFlow.getCallback(flow) != null) {
			JoinGameFlow.getCallback(flow).onReady();
		}
	}

	@Override
	public void onFailure() {
		if (JoinGameFlow.getCallback(flow) != null) {
			JoinGameFlow.getCallback(flow).onClose();
		}
	}
}
