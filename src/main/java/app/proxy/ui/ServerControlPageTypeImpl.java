/*
 * Factory, created by ServerControlPageKey, that builds ServerControlPageImpl instances.
 */
package app.proxy.ui;

import app.proxy.ui.ServerControlPage.ServerControlPageBase;
import app.proxy.ui.ServerControlPage.ServerControlPageImpl;
import app.proxy.ui.ServerControlPage.ServerControlPageType;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

/**
 * Creates {@link ServerControlPage.ServerControlPageImpl} wrappers.
 *
 */
public class ServerControlPageTypeImpl extends ServerControlPageType {

  public final ServerControlPageKey factory;

  public ServerControlPageTypeImpl(ServerControlPageKey factory) {
    this.factory = factory;
  }

  @Override
  public ServerControlPageBase create(WrapperCache cache) {
    // The cache argument is passed on to the new page.
    return new ServerControlPageImpl(cache);
  }
}
