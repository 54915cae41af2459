/*
 * Page factory that returns a new ThemePage view on every create call and keeps the given
 * presenter as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.setup.page.ThemePage;

public class ThemeStore extends ThemePage.Factory {
  public final ScreenPresenter store;

  public ThemeStore(ScreenPresenter store) {
    this.store = store;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new ThemePage.View();
  }
}
