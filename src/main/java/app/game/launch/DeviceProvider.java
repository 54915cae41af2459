/*
 * Page factory that builds a DevicePage view on each create call. The view's session style is
 * built from the session asset of the menu assets passed in.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.report.page.DevicePage;
import app.game.editor.report.page.SessionStyle;

public class DeviceProvider extends DevicePage.Factory {
  public final ScreenPresenter presenter;
  public final MenuAssets assets;

  public DeviceProvider(ScreenPresenter presenter, MenuAssets assets) {
    this.presenter = presenter;
    this.assets = assets;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new DevicePage.View(new SessionStyle(MenuAssets.getSession(assets)));
  }
}
