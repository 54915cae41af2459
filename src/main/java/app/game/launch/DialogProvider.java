/*
 * Page factory for the dialog page. Each create call pairs the shared config store with a new
 * panel style built from the menu assets' panel entry.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.DialogPage;
import app.game.main.menu.page.PanelStyle;

public class DialogProvider extends DialogPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public DialogProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new DialogPage.View(GameLauncher.ConfigStore.get(), new PanelStyle(MenuAssets.getPanel(assets)));
  }
}
