package game.world.load.alter;

import app.account.status.User;

@Deprecated
public abstract class Alter {
  /**
   * Orders carry the user who issued them; all of them are written under tag 0 by AlterCodec.
   */
  public static abstract class OrderAlter extends Alter {
    public User order;

    public User getOrder() {
      return order;
    }

    // The same user under the name the game session compares with its local player.
    public User getPlayerId() {
      return order;
    }
  }
}
