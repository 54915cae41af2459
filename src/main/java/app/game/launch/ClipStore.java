/*
 * Screen factory that returns a new ClipScreen view on every create call and keeps the given
 * presenter as a field.
 */
package app.game.launch;

import app.engine.screen.ClipScreen;
import app.ui.widget.wrapper.Form;

public class ClipStore extends ClipScreen.Factory {
  public final ScreenPresenter store;

  public ClipStore(ScreenPresenter store) {
    this.store = store;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new ClipScreen.View();
  }
}
