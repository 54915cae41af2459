package app.cache.report;

/**
 * Relays flow callbacks to the flow's callback, skipping when it is null.
 */
public class RaceListenerAdapter implements JoinGameFlow.FlowBase.JoinGameCallback2 {

	public final JoinGameFlow flow;

	public RaceListenerAdapter(JoinGameFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onReady() {
		if (JoinGameFlow.getCallback(flow) != null) {
			JoinGameFlow.getCallback(flow).onReady();
		}
	}

	@Override
	public void onClose() {
		if (JoinGameFlow.getCallback(flow) != null) {
			JoinGameFlow.getCallback(flow).onClose();
		}
	}
}
