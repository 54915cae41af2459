package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory creates PlayerListPresenter factories.
 */
public final class PlayerListType extends OptionType {
    /**
     * Construct a new instance of this class.
     */
    public PlayerListType() {}

    @Override
    public PlayerListPresenter.PlayerListPresenterFactory createFactory() {
        return new PlayerListFactoryImpl(this);
    }
}
