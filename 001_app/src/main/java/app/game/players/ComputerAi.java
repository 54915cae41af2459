package app.game.players;

import app.account.status.User;
import app.id.Uid;
import app.id.DeviceId;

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
    // The cast to DeviceId assumes every UNIT user is a DeviceId; any other User subtype throws
    // ClassCastException.
    return userId != null
        && userId.getType() == User.UserType.UNIT
        && ((Uid) ((DeviceId) userId).getValue()).isMaxNode();
  }

}
