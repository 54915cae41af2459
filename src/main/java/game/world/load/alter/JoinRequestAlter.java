/*
 * Outgoing join request built by create. create copies the joined account, the player value, the
 * previous user and the world name, and records the account's user as the inherited world.
 */
package game.world.load.alter;

import app.account.status.Account;
import app.account.status.User;

@Deprecated
public final class JoinRequestAlter<A> extends AlterBase {
  public Account joinedWorld;
  public A player;
  public User previous;
  public String name;

  public static <A> JoinRequestAlter<A> create(Account joined, A player, User previous, String name) {
    JoinRequestAlter<A> alter = new JoinRequestAlter<>();
    // joined must be non-null, since its user is read here.
    alter.setWorld(joined.getUser());
    alter.joinedWorld = joined;
    alter.player = player;
    alter.previous = previous;
    alter.name = name;
    return alter;
  }
}
