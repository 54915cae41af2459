/*
 * Factory for the settings form key. Each create returns a new ProviderPage through its
 * no-argument constructor, so the page is built with Forms.defaultContext.
 */
package app.translator.settings;

import app.translator.settings.TranslatorSettings.ProviderPage;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PageFactoryImpl extends TranslatorSettings.PageFactory {
  public final PageType type;
  
  public PageFactoryImpl (PageType type) {
    this.type = type;
  }
  
  @Override
  public TranslatorSettings.BasePage create (FormContext context) {
    return new TranslatorSettings.ProviderPage();
  }
}
