/*
 * Page factory that builds a GridPage view on each create call. The view's profile style is built
 * from the profile asset of the menu assets passed in.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.setup.page.GridPage;
import app.game.editor.setup.page.ProfileStyle;

public class GridProvider extends GridPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public GridProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new GridPage.View(new ProfileStyle(MenuAssets.getProfile(assets)));
  }
}
