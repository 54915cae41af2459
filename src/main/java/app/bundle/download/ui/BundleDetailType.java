package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the download queue presenter; unless a screen registers its own factory, each call makes
 * a factory that builds an Impl in the given context.
 */
public final class BundleDetailType extends OptionType {
  @Override
  public BundleDetailPresenter.ViewType createFactory() {
    return new BundleDetailPresenter.ViewType() {
      @Override
      public ServiceContext create(FormContext context) {
        return new BundleDetailPresenter.Impl(context);
      }
    };
  }
}
