/*
 * Page factory that returns a new ScriptPage view on every create call and keeps the given
 * presenter as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.editor.setup.page.ScriptPage;

public class ScriptSession extends ScriptPage.Factory {
  public final ScreenPresenter presenter;

  public ScriptSession(ScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new ScriptPage.View();
  }
}
