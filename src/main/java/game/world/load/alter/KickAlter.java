/*
 * Order alter naming the kicked user next to the inherited order user; handleAlter routes it to
 * handleKick.
 */
package game.world.load.alter;

import app.account.status.User;

@Deprecated
public final class KickAlter extends Alter.OrderAlter {
  public User kicked;

  public User getKicked() {
    return kicked;
  }

  @Override
  public String toString() {
    return "ALTER_KICK";
  }
}
