package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory creates SessionPresenter factories.
 */
public final class SessionPresenterType extends OptionType {
    /**
     * Construct a new instance of this class.
     */
    public SessionPresenterType() {}

    @Override
    public SessionPresenter.SessionPresenterFactory createFactory() {
        return new SessionPresenterFactoryImpl(this);
    }
}
