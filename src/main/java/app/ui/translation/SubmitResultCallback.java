/*
 * Completion handler for the request that TranslateAction starts. On success it fills the panel's
 * translated-text area and re-enables the translate button. On failure it reports the exception.
 * In both cases it first closes the progress dialog that TranslateAction opened.
 */
package app.ui.translation;

import static app.ui.state.ButtonState.ENABLED;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getEntry;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getTranslateButton;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getTranslatedText;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getTranslation;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Notifications;
import app.ui.layouts.Dialogs.Progress;

public class SubmitResultCallback extends ThreadSafeAction
{
  public final TranslateAction owner;
  public final Progress progressDialog;

  public SubmitResultCallback(TranslateAction owner,
      Progress progressDialog)
  {
    this.owner = owner;
    this.progressDialog = progressDialog;
  }
  
  @Override
  public void handleDone()
  {
    // Closing the dialog first in both handlers means it is dismissed whether the request succeeds
    // or fails.
    progressDialog.close();
    // The panel's current translation is read when the request completes, not when it started. The
    // matching entry's tag is then shown as the automatic translation.
    getTranslatedText(owner.panel).setText(getEntry(owner.panel).findEntry(getTranslation(owner.panel).getLabel()).getTag());
    getTranslateButton(owner.panel).setState(ENABLED);
  }
  
  @Override
  public void handleError(Exception e)
  {
    progressDialog.close();
    Notifications.showError(e);
  }
}
