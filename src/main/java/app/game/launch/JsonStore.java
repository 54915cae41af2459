/*
 * Page factory that returns a new JsonPage view on every create call and keeps the given presenter
 * as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.setup.page.JsonPage;

public class JsonStore extends JsonPage.Factory {
  public final ScreenPresenter presenter;

  public JsonStore(ScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new JsonPage.View();
  }
}
