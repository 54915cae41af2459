/*
 * Option type for the room detail view; createFactory returns a new RoomDetailHolderFactory tied
 * to this instance.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RoomDetailTypeHolder extends OptionType {
    public RoomDetailTypeHolder() {
    }

    @Override
    public RoomDetailPresenter.RoomDetailHolder createFactory() {
        return new RoomDetailHolderFactory(this);
    }
}
