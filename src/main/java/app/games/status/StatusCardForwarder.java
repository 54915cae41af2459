/*
 * Passes refresh and game-selection events on to the card's current callback, looking it up again
 * on every event and dropping the event while none is set.
 */
package app.games.status;

import app.game.session.RoomClient;
import app.games.status.StatusCard.StatusCardImplBase.Listener;

public class StatusCardForwarder implements Listener {
	public final StatusCard card;

	public StatusCardForwarder(StatusCard card) {
		this.card = card;
	}

	@Override
	public void onRefresh() {
		if (card.getCallback() != null) {
			card.getCallback().onRefresh();
		}
	}

	@Override
	public void onGameSelected(RoomClient e) {
		if (card.getCallback() != null) {
			card.getCallback().onGameSelected(e);
		}
	}
}
