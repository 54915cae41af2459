package app.game.context;

import app.logging.Logs;

/**
 * The running game's tasks as the launcher reaches them: its event log.
 */
public class GameTasks {

  public final EventLog logger = new EventLog();

  public EventLog getLogger() {
    return logger;
  }

  /**
   * The game's event log (GameLauncher.ConfigStore.logEvent). It starts disabled; while enabled,
   * each event goes to the app log at debug level.
   */
  public static class EventLog {

    public boolean enabled;

    public void log(String event) {
      if (enabled) {
        Logs.debug(event);
      }
    }

    public boolean isEnabled() {
      return enabled;
    }
  }
}
