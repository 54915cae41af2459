/*
 * Screen factory that returns a new KeyScreen view on every create call and keeps the given
 * presenter as a field.
 */
package app.game.launch;

import app.engine.screen.KeyScreen;
import app.ui.widget.wrapper.Form;

public class KeyStore extends KeyScreen.Factory {
  public final ScreenPresenter store;

  public KeyStore(ScreenPresenter store) {
    this.store = store;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new KeyScreen.View();
  }
}
