package app.games.status;

import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.id.Level;
import app.lair.room.RoomGateway;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Runs when the new room id arrives; it closes the progress dialog, then opens the room editor on
 * a new room of that id (built like the schedule's EventLoadTask builds a new match).
 */
public class CreateCallback extends Callback.Adapter<EntryWrapper> {
	public final Dialogs.ProgressDialog progress;
	public final RoomEditorFlow.RoomEditorCallback callback;
	public final RoomGateway realm;

	public CreateCallback(Dialogs.ProgressDialog progress, RoomEditorFlow.RoomEditorCallback callback, RoomGateway realm) {
		this.progress = progress;
		this.callback = callback;
		this.realm = realm;
	}

	/** The owner is the gateway's user, the type level ZERO, and 0, false or null in the other fields. */
	@Override
	public void onSuccess(EntryWrapper id) {
		progress.close();
		RoomData room = RoomData.create(id, realm.getUserId(), null, null, null, 0, null, null, null, null, false, false, Level.ZERO);
		RoomEditorFlow.editRoom(callback, realm, room);
	}

	/** Closes the progress dialog, then shows the error; the editor does not open. */
	@Override
	public void onError(Exception exception) {
		progress.close();
		Dialogs.showError(exception);
	}
}
