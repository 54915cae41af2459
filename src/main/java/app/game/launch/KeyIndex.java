/*
 * Page factory that returns a new KeyIndexPage view on every create call and keeps the given
 * presenter as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.info.page.KeyIndexPage;

public class KeyIndex extends KeyIndexPage.Factory {
  public final ScreenPresenter presenter;

  public KeyIndex(ScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new KeyIndexPage.View();
  }
}
