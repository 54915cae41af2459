package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * Key that creates the {@link ServerControlPage.ServerControlPageType} factory.
 *
 */
public final class ServerControlPageKey extends WrapperKey {
  @Override
  public ServerControlPage.ServerControlPageType createFactory() {
    return new ServerControlPageTypeImpl(this);
  }
}
