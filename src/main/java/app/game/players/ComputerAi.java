package app.game.players;

import app.account.status.User;
import app.id.Uid;

/**
 * A computer controlled player.
 *
 * @see #isComputerControlled(User)
 */
public final class ComputerAi {

  /** @return "AI[i18n]: AI". */
  public static String getName() {
    return "AI[i18n]: AI";
  }

  /** @return "AIComputerControlledInfoETC[i18n]: A computer controlled player." */
  public static String getInfo() {
    return "AIComputerControlledInfoETC[i18n]: A computer controlled player.";
  }

  /* DETERMINE */

  public static boolean isComputerControlled(final User userId) {
    return userId != null
        && userId.getType() == User.UserType.UNIT
        && userId.getValue().isMaxNode();
  }

}
