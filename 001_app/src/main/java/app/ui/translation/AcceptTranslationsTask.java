package app.ui.translation;

import app.render.task.Action.ThreadSafeAction;
import app.game.launch.GameLauncher;
import app.game.launch.GameLauncher.ConfigStore;
import app.ui.layouts.Dialogs;
import app.framework.ui.widget.control.basic.PopupPanel;

/**
 * Closes the progress popup and shows the review again once translations were accepted.
 */
public class AcceptTranslationsTask extends ThreadSafeAction {

  public final AcceptTask owner;
  public final Dialogs.Progress progress;

  /**
   * @param owner    The task which started the accepting.
   * @param progress The progress indicator.
   */
  public AcceptTranslationsTask(final AcceptTask owner, final Dialogs.Progress progress) {
    this.owner = owner;
    this.progress = progress;
  }

  /**
   * The review is shown again with the same pending list and messages the accept started from.
   */
  public void handleDone() {
    ((PopupPanel) progress).close();

    final GameLauncher config = ConfigStore.current();
    if (config != null) {
      // The notice is shown only when there is a current launcher.
      config.getUi().getNotifier().showMessage((CharSequence) "Translations Accepted");//NON-NLS
    }

    final AcceptTask task = owner;
    ManageSubmissions.SubmissionsContent.repopulate(task.owner, task.pending, task.messages);
  }

  /**
   * On failure the review is not refreshed; only the popup closes and the error is shown.
   */
  public void handleError(final Exception e) {
    ((PopupPanel) progress).close();

    Dialogs.showError(e);
  }
}
