package app.ui.translation;

import app.core.launch.ui.task.UiTask;

/**
 * Hands the translations of the progress widget to the presenter's callback.
 */
public class RefreshAction2 extends UiTask {

  public final LoadTask owner;

  public RefreshAction2(final LoadTask owner) {
    this.owner = owner;
  }

  /**
   * Posted to the UI queue by LoadTask; passes the translations currently held by the progress
   * widget, which may be null, to the callback.
   */
  @Override
  public void run() {
    TranslateRoot.Presenter.getCallback(owner.presenter)
        .onTranslationsSelected(TranslateRoot.Presenter.getProgress(owner.presenter).getTranslations());
  }
}
