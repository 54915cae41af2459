/*
 * Base for outgoing alter requests; it carries the user that setWorld records in world.
 */
package game.world.load.alter;

import app.account.status.User;

@Deprecated
public abstract class AlterBase {
  public User world;

  public void setWorld(User world) {
    this.world = world;
  }
}
