/*
 * Type key for notification presenters; each createFactory call returns a new PresenterFactoryImpl
 * bound to this key.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PresenterTypeImpl extends OptionType {

    @Override
    public NotificationsPresenter.PresenterType createFactory() {
        return new PresenterFactoryImpl(this);
    }

}
