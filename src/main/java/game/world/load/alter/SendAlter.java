/*
 * Order alter routed to handleSend, which handleAlter calls with a null input.
 */
package game.world.load.alter;

@Deprecated
public final class SendAlter extends Alter.OrderAlter {
  @Override
  public String toString() {
    return "ALTER_SEND";
  }
}
