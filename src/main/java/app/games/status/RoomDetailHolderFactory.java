/*
 * Form factory for the room detail view: each create call returns a new LoadedRoomDetail for the
 * given form context and keeps the type holder that made it.
 */
package app.games.status;

import app.ui.widget.wrapper.Form;

public class RoomDetailHolderFactory extends RoomDetailPresenter.RoomDetailHolder {
    public final RoomDetailTypeHolder type;

    public RoomDetailHolderFactory(RoomDetailTypeHolder type) {
        this.type = type;
    }

    @Override
    public RoomDetailPresenter.RoomDetailCallback create(Form.FormContext context) {
        return new RoomDetailPresenter.LoadedRoomDetail(context);
    }
}
