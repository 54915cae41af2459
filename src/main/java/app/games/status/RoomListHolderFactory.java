/*
 * Form factory for the room list; each create call returns a fresh LoadedRooms worker for the
 * given form context.
 */
package app.games.status;

import app.ui.widget.wrapper.Form;

public class RoomListHolderFactory extends RoomListLoader.RoomListHolder {
    public final RoomListTypeHolder type;

    public RoomListHolderFactory(RoomListTypeHolder type) {
        this.type = type;
    }

    @Override
    public RoomListLoader.RoomListWorker create(Form.FormContext context) {
        return new RoomListLoader.LoadedRooms(context);
    }
}
