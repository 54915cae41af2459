/*
 * Login listener whose failure handler passes the owner's current game to the owner's callback as
 * the selected game.
 */
package app.games.status;

import app.login.LoginSession.EmptyListener;

public class RefreshTask extends EmptyListener {
	public final LoadStatusTask task;

	public RefreshTask(LoadStatusTask task) {
		this.task = task;
	}

	@Override
	public void onFailure() {
		task.owner.getCallback().onGameSelected(task.owner.getCurrentGame());
	}
}
