/*
 * Page factory for the pool page. Each create call pairs the shared config store with a new pool
 * style built from the menu assets' digit font.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.PoolPage;
import app.game.main.menu.page.PoolStyle;

public class PoolProvider extends PoolPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public PoolProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new PoolPage.View(GameLauncher.ConfigStore.get(), new PoolStyle(MenuAssets.getDigitFont(assets)));
  }
}
