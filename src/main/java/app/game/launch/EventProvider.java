/*
 * Page factory for the event page. Each create call pairs the shared config store with a new
 * history style built from the menu assets' history entry.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.EventPage;
import app.game.main.menu.page.HistoryStyle;

public class EventProvider extends EventPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public EventProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new EventPage.View(GameLauncher.ConfigStore.get(), new HistoryStyle(MenuAssets.getHistory(assets)));
  }
}
