package ai.runner.ui;

import app.passwordaccess.PasswordAccessController;
import app.game.session2.GameSession2;
import app.diplomacy.Unit;

/**
 * Password prompt callback that passes the entered password on with the unit selected in
 * {@link EditorCallbacks}.
 */
public class VerifyCallback implements PasswordAccessController.PasswordSubmitHandler {
  public final EditorCallbacks owner;
  public final Unit entry;

  public VerifyCallback(EditorCallbacks callbacks, Unit unit) {
    owner = callbacks;
    entry = unit;
  }

  public void submit(String password) {
    owner.host.getGame().onFail(this.entry, true, password);
  }
}
