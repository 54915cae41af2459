/*
 * Incoming order alter for a join, carrying the joined account, the player value and the previous
 * user; handleAlter routes it to handleJoin.
 */
package game.world.load.alter;

import app.account.status.Account;
import app.account.status.User;

@Deprecated
public final class JoinAlter<A> extends Alter.OrderAlter {
  public Account joinedWorld;
  public A player;
  public User previous;

  public A getPlayer() {
    return player;
  }

  public User getPrevious() {
    return previous;
  }

  public Account getWorld() {
    return joinedWorld;
  }

  @Override
  public String toString() {
    return "ALTER_JOIN";
  }
}
