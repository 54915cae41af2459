/*
 * Factory for PresenterBase.TYPE: create builds a PresenterImpl with its no-argument constructor,
 * which uses WrapperContext.DEFAULT_FORM; presenterType keeps the key that produced this factory.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PresenterFactoryImpl extends NotificationsPresenter.PresenterType {

    public final PresenterTypeImpl presenterType;

    public PresenterFactoryImpl(PresenterTypeImpl presenterType) {
        this.presenterType = presenterType;
    }

    @Override
    public NotificationsPresenter.PresenterBase create(final FormContext context) {
        return new NotificationsPresenter.PresenterImpl();
    }

}
