/*
 * Page factory that builds a JobPage view on each create call. The view's icon style is built from
 * the icon asset of the menu assets passed in.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.social.view.page.IconStyle;
import app.game.social.view.page.JobPage;

public class JobProvider extends JobPage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public JobProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new JobPage.View(new IconStyle(MenuAssets.getIcon(assets)));
  }
}
