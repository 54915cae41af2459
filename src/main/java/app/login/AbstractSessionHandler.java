/*
 * A forwarding view whose host is a SessionContext, which pairs the form state with a GameContext
 * connection that subclasses can read or replace. Both getSessionState and getSettings return that
 * same host, cast back to SessionContext.
 */
package app.login;

import app.game.context.GameContext;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public abstract class AbstractSessionHandler extends ForwardingView {
  public abstract static class SessionContext extends ForwardingView.Host {
    public GameContext connection;

    public SessionContext(FormContext formState,
        GameContext connection2) {
      super(formState);
      this.connection = connection2;
    }

    public GameContext getConnection() {
      return this.connection;
    }
  }

  public AbstractSessionHandler(SessionContext sessionState) {
    super(sessionState);
  }

  public SessionContext getSessionState() {
    // The cast holds as long as the host returned is the SessionContext handed to the constructor.
    return (SessionContext) super.getHost();
  }

  // The name some handlers read their state by.
  public SessionContext getSettings() {
    return getSessionState();
  }
}
