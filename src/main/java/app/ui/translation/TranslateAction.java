/*
 * Click handler for the panel's translate button. If a document cache is bound, it opens a
 * progress dialog and asks the cache to read the page for the current translation.
 * SubmitResultCallback then shows the result and closes the dialog.
 */
package app.ui.translation;

import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layouts.Notifications.show;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getEntry;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getTranslation;

import app.ui.layouts.Dialogs.Progress;
import app.ui.menu2.Button;
import app.ui.translation.TranslationPanel.TranslationPanelContent;

public class TranslateAction extends Button.ClickHandler
{
  public final TranslationPanelContent panel;

  public TranslateAction(TranslationPanelContent panel)
  {
    this.panel = panel;
  }

  @Override
  public void onClick()
  {
    // Before bind supplies a cache, a click does nothing and no dialog appears.
    if (getEntry(panel) != null)
    {
      Progress loader = show(normalize("translating[i18n]: translating")
          + "...");
      getEntry(panel).readPage(
          new SubmitResultCallback(this, loader),
          getTranslation(panel));
    }
  }
}
