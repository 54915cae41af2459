/*
 * Page factory that returns a new FontPage view on every create call and keeps the given presenter
 * as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.setup.page.FontPage;

public class FontStore extends FontPage.Factory {
  public final ScreenPresenter store;

  public FontStore(ScreenPresenter store) {
    this.store = store;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new FontPage.View();
  }
}
