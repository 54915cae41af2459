package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * Key that creates the {@link ServerDashboard.ServerDashboardType} factory.
 *
 */
public final class ServerDashboardKey extends WrapperKey {
  @Override
  public ServerDashboard.ServerDashboardType createFactory() {
    return new ServerDashboardTypeImpl(this);
  }
}
