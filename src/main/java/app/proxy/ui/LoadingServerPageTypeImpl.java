/*
 * Factory, created by LoadingServerPageKey, that builds LoadingServerPageImpl instances for the
 * wrapper cache.
 */
package app.proxy.ui;

import app.proxy.ui.LoadingServerPage.LoadingServerPageBase;
import app.proxy.ui.LoadingServerPage.LoadingServerPageImpl;
import app.proxy.ui.LoadingServerPage.LoadingServerPageType;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

/**
 * Creates {@link LoadingServerPage.LoadingServerPageImpl} wrappers.
 */
 public class LoadingServerPageTypeImpl extends LoadingServerPageType {

  public final LoadingServerPageKey factory;

  public LoadingServerPageTypeImpl(LoadingServerPageKey factory) {
    this.factory = factory;
  }

  @Override
  public LoadingServerPageBase create(WrapperCache cache) {
    // The cache argument is not passed on. LoadingServerPageImpl always binds to
    // Wrapper.defaultCache in its constructor.
    return new LoadingServerPageImpl();
  }
}
