/*
 * Factory reached through MandatesViewType that builds a new MandatesPresenterImpl on each create
 * call. The new instance uses the shared WrapperHost.formContext, not the formContext argument.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost;

public class MandatesViewFactory extends MandatesPresenter.MandatesFactoryBase {
    public final MandatesViewType type;

    public MandatesViewFactory(MandatesViewType type) {
        this.type = type;
    }

    @Override
    public MandatesPresenter.MandatesPresenterBase create(WrapperHost.FormContext formContext) {
        return new MandatesPresenter.MandatesPresenterImpl();
    }
}
