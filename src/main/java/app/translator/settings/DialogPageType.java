/*
 * Option-type key for the dialog page; its factory is a DialogPageFactoryImpl bound to this
 * instance.
 */
package app.translator.settings;

import app.ui.widget.wrapper.WrapperHost.OptionType;

final public class DialogPageType extends OptionType {
  @Override
  public TranslatorDialog.DialogPageFactory createFactory () {
    return new DialogPageFactoryImpl(this);
  }
}
