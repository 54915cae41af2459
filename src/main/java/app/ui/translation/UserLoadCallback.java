/*
 * Callback for the profile request made in TranslationPanelContent.bind. It shows the attribution
 * only when the loaded account's id still matches the locale of the panel's current phrase.
 */
package app.ui.translation;

import static app.ui.state.Visibility.VISIBLE;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getAttribution;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getTranslation;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getUserWidget;

import app.account.status.Account;
import app.pending.PendingHolder;
import app.logging.Logs;
import app.render.task.Callback.Adapter;
import app.ui.translation.TranslationPanel.TranslationPanelContent;

public class UserLoadCallback extends Adapter<Account>
{
  public final TranslationPanelContent panel;

  public UserLoadCallback(TranslationPanelContent panel)
  {
    this.panel = panel;
  }

  @Override
  public void onSuccess(Account data)
  {
    if (data != null)
    {
      PendingHolder p = getTranslation(panel);
      // The panel may have been rebound while the request was pending. Re-checking against the
      // current phrase stops a stale profile from being shown next to a different translation.
      if (p != null && p.getLocale() != null
          && p.getLocale().equals(data.id()))
      {
        getAttribution(panel).setVisibility(VISIBLE);
        getUserWidget(panel).setClan(data);
      }
    }
  }
  
  @Override
  public void onError(Exception e)
  {
    // On failure the error is only logged, so the attribution keeps the hidden state bind gave it.
    Logs.error("Error loading user for existing translation text.");
  }
}
