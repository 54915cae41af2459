/*
 * Option type for the room list whose createFactory returns a new RoomListHolderFactory for it.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RoomListTypeHolder extends OptionType {
    public RoomListTypeHolder() {
    }

    @Override
    public RoomListLoader.RoomListHolder createFactory() {
        return new RoomListHolderFactory(this);
    }
}
