/*
 * Order alter marking a quit; it carries only the inherited order user and is routed to
 * handleQuit.
 */
package game.world.load.alter;

@Deprecated
public final class QuitAlter extends Alter.OrderAlter {
  @Override
  public String toString() {
    return "ALTER_QUIT";
  }
}
