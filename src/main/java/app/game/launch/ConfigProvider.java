/*
 * Page factory for the config page. Each create call builds a ConfigPage view from the shared
 * config store. The view gets settings and title styles built fresh from the menu assets passed
 * in.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.main.menu.page.ConfigPage;
import app.game.main.menu.page.SettingsStyle;
import app.game.main.menu.page.TitleStyle;

public class ConfigProvider extends ConfigPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public ConfigProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new ConfigPage.View(GameLauncher.ConfigStore.get(), new SettingsStyle(MenuAssets.getSettings(assets)),
        new TitleStyle(MenuAssets.getTitle(assets)));
  }
}
