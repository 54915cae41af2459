/*
 * Page factory that builds an EnvPage view on each create call. The view's session style is built
 * from the session asset of the menu assets passed in.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.report.page.EnvPage;
import app.game.editor.report.page.SessionStyle;

public class EnvProvider extends EnvPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public EnvProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new EnvPage.View(new SessionStyle(MenuAssets.getSession(assets)));
  }
}
