/*
 * Receives the chat user count from an asynchronous call and writes it into the status card body's
 * players label; on failure it logs the error and shows a dash instead.
 */
package app.games.status;

import app.games.status.StatusCard.StatusCardBody;
import app.logging.Logs;
import app.render.task.Callback;

public class ChatUserCountCallback extends Callback.Base<Long> {
	public final StatusCardBody presenterRef;

	public ChatUserCountCallback(StatusCardBody presenterRef) {
		this.presenterRef = presenterRef;
	}

	public void onSuccess(Long result) {
		StatusCardBody.getPlayersLabel(presenterRef).setText(String.valueOf(result));
	}

	public void onError(Exception e) {
		Logs.error("Error retrieving chat user count.", e);
		StatusCardBody.getPlayersLabel(presenterRef).setText("-");
	}
}
