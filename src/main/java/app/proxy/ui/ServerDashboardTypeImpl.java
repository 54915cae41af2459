/*
 * Factory, created by ServerDashboardKey, that builds ServerDashboardImpl instances and passes the
 * requesting cache to each new dashboard.
 */
package app.proxy.ui;

import app.proxy.ui.ServerDashboard.ServerDashboardBase;
import app.proxy.ui.ServerDashboard.ServerDashboardImpl;
import app.proxy.ui.ServerDashboard.ServerDashboardType;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

/**
 * Creates {@link ServerDashboard.ServerDashboardImpl} wrappers.
*/
public class ServerDashboardTypeImpl extends ServerDashboardType {

  /**
   * The key that created this factory; create does not read it.
   */
  public final ServerDashboardKey factory;

  public ServerDashboardTypeImpl(ServerDashboardKey factory) {
    this.factory = factory;
  }

  @Override
  public ServerDashboardBase create(WrapperCache cache) {
    return new ServerDashboardImpl(cache);
  }
}
