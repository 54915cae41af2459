/*
 * Factory for ListPresenterBase.TYPE: create builds a ListPresenterImpl with its no-argument
 * constructor, so it gets WrapperContext.DEFAULT_FORM; presenterType keeps the key that produced
 * this factory.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ListPresenterFactoryImpl extends ListPresenter.ListPresenterType {

    public final app.ui.alerts.ListPresenterTypeImpl presenterType;

    public ListPresenterFactoryImpl(app.ui.alerts.ListPresenterTypeImpl presenterType) {
        this.presenterType = presenterType;
    }

    @Override
    public app.ui.alerts.ListPresenter.ListPresenterBase create(final FormContext context) {
        return new ListPresenter.ListPresenterImpl();
    }

}
