package app.ui.translation;

import app.render.task.DelayedWorker;

/**
 * Hands the translations of the progress widget to the presenter's callback.
 */
public class RefreshAction2 extends DelayedWorker {

  public final LoadTask owner;

  public RefreshAction2(final LoadTask owner) {
    this.owner = owner;
  }

  /**
   * Queued on the render loop by LoadTask; passes the translations currently held by the progress
   * widget, which may be null, to the callback.
   */
  @Override
  public void onReady() {
    TranslateRoot.Presenter.getCallback(owner.presenter)
        .onTranslationsSelected(TranslateRoot.Presenter.getProgress(owner.presenter).getTranslations());
  }
}
