/*
 * Validates the text typed into the panel's translation editor against the current source phrase.
 * If every check passes, it saves the text through the panel's document cache, with a progress
 * dialog and a SubmitTask as the callback. The checks run in a fixed order: the basic text rules,
 * then the {0}..{19} placeholders, then the markup tag counts. Each check stops at the first
 * failure and shows its own notification.
 */
package app.ui.translation;

import static app.phone.util.PhoneNumberFacade.format;
import static app.phone.util.PhoneNumberFacade.normalize;
import static app.phone.util.StringUtils.count;
import static app.ui.layouts.Notifications.show;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getEntry;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getTranslateHereLabel;
import static app.ui.translation.TranslationPanel.TranslationPanelContent.getTranslation;

import app.pending.PendingHolder;
import app.logging.Logs;
import app.text.markup.MarkupDecorator;
import app.ui.layouts.Notifications;
import app.ui.layouts.Dialogs.Progress;
import app.ui.menu2.Button;
import app.ui.translation.TranslationPanel.TranslationPanelContent;

public class SubmitTranslationAction extends Button.ClickHandler
{
  public final TranslationPanelContent translationPanel;

  public SubmitTranslationAction(TranslationPanelContent translationPanel)
  {
    this.translationPanel = translationPanel;
  }

  @Override
  public void onClick()
  {
    // A null editor value becomes the empty string, so it fails the length check below rather than
    // throwing. Any other value is trimmed first, so whitespace-only input also counts as empty.
    String submitted = getTranslateHereLabel(translationPanel).getTextValue();
    if (submitted == null)
    {
      submitted = "";
    }
    else
    {
      submitted = submitted.trim();
    }
    PendingHolder main = getTranslation(translationPanel);
    // With no phrase bound, the failure is only logged and the user sees no notification.
    boolean ok = main != null;
    if (ok)
    {
      // Rejects empty text, text starting with either of the two literal prefixes, and text
      // identical to the phrase's existing name, so resubmitting an unchanged translation fails.
      ok = submitted.length() != 0 && !submitted.startsWith("sdf")
          && !submitted.startsWith("asd")
          && !(getTranslation(translationPanel).getName() != null && getTranslation(translationPanel).getName().equals(submitted));
      if (ok)
      {
        // every parameter placeholder of the source text has to appear in the translation
        for (int i = 0; i < 20; i++)
        {
          // Only indices 0 to 19 are checked, so a placeholder {20} or higher in the source is
          // never required in the translation.
          String key = "{" + i + "}";
          if (getTranslation(translationPanel).getPendingName().contains(key)
              && !submitted.contains(key))
          {
            // Example: source "Hello {0}" with submitted "Hallo" fails at i = 0 and reports
            // parameter 0.
            Notifications.show(format("NoTranslationParaXETC[i18n]: Translation parameter {{0}} is missing.",
                i));
            ok = false;
            break;
          }
        }
        if (ok)
        {
          // formatting tags have to be used as in the source text
          for (String tag : MarkupDecorator.TAGS)
          {
            // For tag BOLD this counts "{BOLD" and "{/BOLD}". Source "{BOLD}Hi{/BOLD}" gives 1 and
            // 1, while "{BOLD}Hallo" gives 1 and 0, so it fails.
            String opening = "{" + tag;
            String closing = "{/" + tag + "}";
            // Compares the count of each opening and closing tag, wherever the translation puts them.
            int sourceOpen = count(main.getPendingName(),
                opening);
            int sourceEnding = count(main.getPendingName(),
                closing);
            int userOpen = count(submitted, opening);
            int userEnding = count(submitted, closing);
            if (sourceOpen != userOpen || sourceEnding != userEnding)
            {
              Notifications.show(format("NoTranslationFormattingErrorXETC[i18n]: Text formatting \"{0}\" is missing or incorrectly used.",
                  tag));
              ok = false;
              break;
            }
          }
        }
      }
      else
      {
        // This generic message covers only the basic checks. Placeholder and tag failures have
        // already shown their own messages above.
        Notifications.show(normalize("NoTranslationETC[i18n]: You have not provided a valid translation."));
      }
    }
    else
    {
      Logs.error("Phrase was 'null' while submitting translation.");
    }
    if (ok)
    {
      // The dialog and this action go to SubmitTask, which savePage receives as its callback
      // together with the phrase and the trimmed text.
      Progress dialog = show(normalize("submitting[i18n]: submitting")
          + "...");
      getEntry(translationPanel).savePage(
          new SubmitTask(this, dialog),
          getTranslation(translationPanel), submitted);
    }
  }
}
