package app.game.context;

import java.util.HashMap;
import java.util.Map;

import app.render.task.Action;

/**
 * The statuses a run's sessions announce (JoinCallback2 and LeaveCallback put Action.JOINED), kept
 * by key. It starts empty.
 */
public class StatusSink {

  public final Map<Action, Boolean> statuses = new HashMap<>();

  public Map<Action, Boolean> announceStatus() {
    return statuses;
  }
}
