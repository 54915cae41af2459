/*
 * Page factory that builds a HistoryPage view on each create call from the shared config store. It
 * keeps the presenter as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.HistoryPage;

public class HistoryProvider extends HistoryPage.Factory {
  public final ScreenPresenter presenter;

  public HistoryProvider(ScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new HistoryPage.View(GameLauncher.ConfigStore.get());
  }
}
