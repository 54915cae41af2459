/*
 * Relays the outcome of a room admin flow to the status card body's listener: completion becomes a
 * refresh request, and a returned room becomes a game selection. The body comes from the task that
 * started the flow.
 */
package app.games.status;

import app.game.session.RoomClient;
import app.games.status.RoomAdminFlow.RoomAdminCallback;
import app.games.status.StatusCard.StatusCardBody;

public class PlayCountListener implements RoomAdminCallback {
	public final PlayCountTask playCountTask;

	public PlayCountListener(PlayCountTask playCountTask) {
		this.playCountTask = playCountTask;
	}

	@Override
	public void onDone() {
		StatusCardBody.getListener(playCountTask.presenterRef).onRefresh();
	}

	@Override
	public void onResult(RoomClient result) {
		StatusCardBody.getListener(playCountTask.presenterRef).onGameSelected(result);
	}
}
