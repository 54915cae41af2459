/*
 * Page factory that returns a new HashPage view on every create call and keeps the given presenter
 * as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.setup.page.HashPage;

public class HashStore extends HashPage.Factory {
  public final ScreenPresenter presenter;

  public HashStore(ScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new HashPage.View();
  }
}
