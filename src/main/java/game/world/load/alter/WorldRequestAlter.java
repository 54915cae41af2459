/*
 * Outgoing request whose only content is the world user set by of; LeaveTask builds one from the
 * local player's id.
 */
package game.world.load.alter;

import app.account.status.User;

@Deprecated
public final class WorldRequestAlter extends AlterBase {
  public static WorldRequestAlter of(User w) {
    WorldRequestAlter alter = new WorldRequestAlter();
    alter.setWorld(w);
    return alter;
  }
}
