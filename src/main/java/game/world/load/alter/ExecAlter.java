/*
 * Alter carrying a single exec payload of type E, exposed by getValue.
 */
package game.world.load.alter;

@Deprecated
public final class ExecAlter<E> extends Alter {
  public E value;

  public E getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "ALTER_EXEC";
  }
}
