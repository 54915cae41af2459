/*
 * Relays a page's change callback to the owning TranslatorDialog's listener. The listener is read
 * at each call, so it may be set after construction; with none set, the change is dropped.
 */
package app.translator.settings;

import app.locale.AppLocale;
import app.translate.TranslatorChain;

public class CallbackForwarder implements TranslatorDialog.DialogPageBase.Callback {
  public final TranslatorDialog owner;
  
  public CallbackForwarder (TranslatorDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public void onChanged (TranslatorChain services, AppLocale locale) {
    if (TranslatorDialog.getListener(owner) != null) {
      TranslatorDialog.getListener(owner).onChanged(services, locale);
    }
  }
}
