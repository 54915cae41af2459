/*
 * Page factory for the graph page. Each create call pairs the shared config store with a new
 * history style built from the menu assets' history entry.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.GraphPage;
import app.game.main.menu.page.HistoryStyle;

public class GraphProvider extends GraphPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public GraphProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new GraphPage.View(GameLauncher.ConfigStore.get(), new HistoryStyle(MenuAssets.getHistory(assets)));
  }
}
