/*
 * Factory for the player list option type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.schedule.PlayerListPresenter.PlayerListPresenterBase;

public class PlayerListFactoryImpl extends PlayerListPresenter.PlayerListPresenterFactory {
    public final PlayerListType type;

    public PlayerListFactoryImpl(PlayerListType type) {
        super();
        this.type = type;
    }

    @Override
    public PlayerListPresenterBase create(FormContext context) {
        // The no-argument constructor uses FormWrappers.defaultContext, so the context passed in
        // here is not handed on.
        return new PlayerListPresenter.PlayerListPresenterImpl();
    }
}
