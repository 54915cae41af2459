package app.ui.translation;

import app.ui.layouts.Notifications;
import app.render.task.Action.ThreadSafeAction;
import app.game.context.GameContext;
import app.game.launch.GameLauncher.ConfigStore;
import app.ui.layouts.Dialogs;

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
    progress.dismiss();

    final GameContext config = ConfigStore.current();
    if (config != null) {
      // The notice is shown only when there is a current launcher.
      Notifications.show("Translations Accepted");//NON-NLS
    }

    final AcceptTask task = owner;
    ManageSubmissions.SubmissionsContent.repopulate(task.owner, task.pending, task.messages);
  }

  /**
   * On failure the review is not refreshed; only the popup closes and the error is shown.
   */
  public void handleError(final Exception e) {
    progress.dismiss();

    Dialogs.showError(e);
  }
}
