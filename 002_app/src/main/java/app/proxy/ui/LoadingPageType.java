package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper;

/**
 * Key that creates the {@link LoadingPage} factory.
 */
public final class LoadingPageType extends Wrapper.Types.WrapperKey {
  /**
   * Each call returns a new factory bound to this key.
   */
  @Override
  public LoadingPage.LoadingPageFactory createFactory() {
    return new ProxyLoadingFactory(this);
  }
}
