package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper;

/**
 * Key that creates the {@link ProxyLoadingScreen.ProxyLoadingType} factory.
 */
public final class LoadingPageType extends Wrapper.WrapperKey {
  /**
   * Each call returns a new factory bound to this key.
   */
  @Override
  public ProxyLoadingScreen.ProxyLoadingType createFactory() {
    return new ProxyLoadingFactory(this);
  }
}
