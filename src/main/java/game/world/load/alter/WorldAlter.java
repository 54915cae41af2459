/*
 * Outgoing alter carrying a second user in world2, which WorldCodec writes instead of the
 * inherited world.
 */
package game.world.load.alter;

import app.account.status.User;

@Deprecated
public final class WorldAlter extends AlterBase {
  public User world2;
}
