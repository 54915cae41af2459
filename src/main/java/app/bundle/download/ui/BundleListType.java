package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the bundle list content; unless a screen registers its own factory, each call makes a
 * factory that builds a ListState in the given context.
 */
public final class BundleListType extends OptionType {
  @Override
  public BundleListPresenter.ListViewType createFactory() {
    return new BundleListPresenter.ListViewType() {
      @Override
      public ServiceContext create(FormContext context) {
        return new BundleListPresenter.ListState(context);
      }
    };
  }
}
