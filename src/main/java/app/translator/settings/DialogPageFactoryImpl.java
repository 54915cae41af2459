/*
 * Factory that DialogPageType hands out for the dialog page key; each create call builds a new
 * DialogPage from the given form context.
 */
package app.translator.settings;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class DialogPageFactoryImpl extends TranslatorDialog.DialogPageFactory {
  public final DialogPageType type;
  
  public DialogPageFactoryImpl (DialogPageType type) {
    this.type = type;
  }
  
  @Override
  public TranslatorDialog.DialogPageBase create (FormContext context) {
    return new TranslatorDialog.DialogPage(context);
  }
}
