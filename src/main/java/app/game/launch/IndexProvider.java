/*
 * Page factory that returns a new IndexPage view on every create call and keeps the given
 * presenter as a field.
 */
package app.game.launch;

import app.ui.widget.wrapper.Form;
import app.game.social.view.page.IndexPage;

public class IndexProvider extends IndexPage.Factory {
  public final ScreenPresenter presenter;

  public IndexProvider(ScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Form.View create(Form.Context context) {
    return new IndexPage.View();
  }
}
