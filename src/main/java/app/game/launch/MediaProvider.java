/*
 * Page factory for the media page. Each create call pairs the shared config store with a new media
 * style built from the menu assets' menu font.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.MediaPage;
import app.game.main.menu.page.MediaStyle;

public class MediaProvider extends MediaPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public MediaProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new MediaPage.View(GameLauncher.ConfigStore.get(), new MediaStyle(MenuAssets.getMenuFont(assets)));
  }
}
