/*
 * A menu click handler that reports its stored room client as the selected game to the status card
 * body's listener.
 */
package app.games.status;

import app.game.session.RoomClient;
import app.games.status.StatusCard.StatusCardBody;
import app.ui.dialog2.MenuButton;

public class MessageSendTask implements MenuButton.ClickListener {
	public final StatusCardBody presenterRef;
	public final RoomClient message;

	public MessageSendTask(StatusCardBody presenterRef, RoomClient message) {
		this.presenterRef = presenterRef;
		this.message = message;
	}

	@Override
	public void onClick() {
		StatusCardBody.getListener(presenterRef).onGameSelected(message);
	}
}
