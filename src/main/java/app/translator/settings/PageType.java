/*
 * Option-type key for the translator settings form; createFactory returns a PageFactoryImpl bound
 * to this instance.
 */
package app.translator.settings;

import app.translator.settings.TranslatorSettings.ProviderPage;
import app.ui.widget.wrapper.WrapperHost.OptionType;

final public class PageType extends OptionType {
  @Override
  public TranslatorSettings.PageFactory createFactory () {
    return new PageFactoryImpl(this);
  }
}
