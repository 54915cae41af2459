/*
 * Gives a countdown panel the menu session's timestamp as its current time, not a wall clock.
 */
package app.game.dialog;

import app.ui.dialog2.CountdownPanel;

public class ElapsedTimeSource implements CountdownPanel.TimeSource {

  public final GameMenu owner;

  public ElapsedTimeSource(GameMenu owner) {
    this.owner = owner;
  }

  public long currentMillis() {
    return this.owner.getSession().getTimestamp();
  }
}
