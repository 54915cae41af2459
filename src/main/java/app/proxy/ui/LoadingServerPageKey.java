package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * Key that creates the {@link LoadingServerPage.LoadingServerPageType} factory.
 */
public final class LoadingServerPageKey extends WrapperKey {
  @Override
  public LoadingServerPage.LoadingServerPageType createFactory() {
    return new LoadingServerPageTypeImpl(this);
  }
}
