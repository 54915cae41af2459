/*
 * Writes dialog results back into a ViewSettings. An empty translator chain is stored as null, and
 * the chosen locale is stored unchanged, including null for the system default entry.
 */
package app.translator.settings;

import app.locale.AppLocale;
import app.map.download.ViewSettings;
import app.translate.TranslatorChain;

public final class ResultHandler implements TranslatorDialog.Listener {
  public final ViewSettings page;
  
  public ResultHandler (ViewSettings page) {
    this.page = page;
  }
  
  @Override
  public void onChanged (TranslatorChain services, AppLocale locale) {
    page.setTranslators(services.size() <= 0 ? null : services);
    page.setLocale(locale);
  }
}
