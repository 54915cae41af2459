/*
 * Receives a play count from an asynchronous call and writes it into the games label as the count
 * over the room entry's total, so 3 with a total of 8 gives "3/8". On failure it logs the error
 * and shows a dash.
 */
package app.games.status;

import app.game.session.RoomClient;
import app.games.status.StatusCard.StatusCardBody;
import app.logging.Logs;
import app.render.task.Callback;

public class PlayCountCallback extends Callback.Base<Long> {
	public final StatusCardBody presenterRef;
	public final RoomClient match;

	public PlayCountCallback(StatusCardBody presenterRef, RoomClient match) {
		this.presenterRef = presenterRef;
		this.match = match;
	}

	@Override
	public void onSuccess(Long result) {
		StatusCardBody.getGamesLabel(presenterRef).setText(result + "/" + match.getEntryRecord().getEntry().getTotal());
	}

	@Override
	public void onError(Exception e) {
		Logs.error("Error retrieving play count.", e);
		StatusCardBody.getGamesLabel(presenterRef).setText("-");
	}
}
