/*
 * Page factory that builds a FilePage view on each create call from the shared config store. It
 * keeps the presenter as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.FilePage;

public class FileProvider extends FilePage.Factory {
  public final ScreenPresenter presenter;

  public FileProvider(ScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new FilePage.View(GameLauncher.ConfigStore.get());
  }
}
