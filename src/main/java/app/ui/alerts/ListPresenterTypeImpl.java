/*
 * Type key for list presenters; each createFactory call returns a new ListPresenterFactoryImpl
 * bound to this key.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ListPresenterTypeImpl extends OptionType {

    @Override
    public ListPresenter.ListPresenterType createFactory() {
        return new ListPresenterFactoryImpl(this);
    }

}
