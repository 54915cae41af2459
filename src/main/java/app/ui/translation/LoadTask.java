/*
 * Click handler for the translate button that hands the selection to the launcher's UI queue.
 */
package app.ui.translation;

import app.ui.menu2.Button;

public class LoadTask extends Button.ClickHandler {

  public final TranslateRoot.Presenter presenter;

  public LoadTask(final TranslateRoot.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick() {
    // RefreshAction2 reads the progress widget's translations only when the queue runs it. The
    // presenter's launcher must already be set, or this throws.
    TranslateRoot.Presenter.getLauncher(presenter).getUi().post(new RefreshAction2(this));
  }
}
