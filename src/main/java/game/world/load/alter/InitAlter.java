/*
 * Init alter holding a DateFormatter and a Competition.Kind target. InitCodec sets the target to
 * Match.kind when the stream has none, and handleAlter routes the alter to handleInit.
 */
package game.world.load.alter;

import app.betting.offer.Competition;
import app.clock.sync.DateFormatter;

@Deprecated
public final class InitAlter extends Alter {
  public DateFormatter owner;
  public Competition.Kind target;

  public Competition.Kind getTarget() {
    return target;
  }

  public DateFormatter getOwner() {
    return owner;
  }

  @Override
  public String toString() {
    return "ALTER_INIT";
  }
}
