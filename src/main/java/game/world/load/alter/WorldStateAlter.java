/*
 * Outgoing alter pairing a world user with an input state of type I. AlterHandler.createAlter
 * builds it, and OrderCodec serializes only the state.
 */
package game.world.load.alter;

import app.account.status.User;

@Deprecated
public final class WorldStateAlter<I> extends AlterBase {
  public I state;

  public static <I> WorldStateAlter<I> of(User w, I state) {
    WorldStateAlter<I> alter = new WorldStateAlter<>();
    alter.setWorld(w);
    alter.state = state;
    return alter;
  }
}
