/*
 * Page factory that builds an ImagePage view on each create call. The view's badge style is built
 * from the badge asset of the menu assets passed in.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.setup.page.BadgeStyle;
import app.game.editor.setup.page.ImagePage;

public class ImageProvider extends ImagePage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public ImageProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new ImagePage.View(new BadgeStyle(MenuAssets.getBadges(assets)));
  }
}
