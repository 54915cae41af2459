package app.ui.translation;

import app.cache.task.LangSession;
import app.game.context.GameContext;
import app.ui.layouts.Dialogs;

/**
 * The translation admin's locale manager (OptionsScreen's "Admin..." button, which starts
 * disabled). The admin screen is not part of this build, so opening it refuses with a message.
 */
public final class ManageLocalesScreen {

  private ManageLocalesScreen() {
  }

  public static void initialize(GameContext account, LangSession translations) {
    Dialogs.showMessage("Locale administration is not available.");//NON-NLS
  }
}
