package app.game.context;

import app.login.TranslationScreen;
import app.pending.CargoId;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost;

/**
 * The game's short notices ("Saved to File", "User Blocked", "Vote Recorded"): each one shows as
 * a message with an OK button.
 */
public class Notices {

  public void show(CharSequence message) {
    Dialogs.showMessage(message);
  }

  /** Opens the translation screen on the given project. */
  public void openTranslation(CargoId project) {
    TranslationScreen screen = new TranslationScreen(
        (TranslationScreen.TranslationPresenter) WrapperHost.defaultCache.obtain(TranslationScreen.TranslationPresenter.TYPE));
    screen.loadProject(project);
    LayoutFactory.getCachedPanel().setActivePanel(screen);
  }
}
