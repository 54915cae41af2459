package app.ui.translation;

import app.framework.ui.view.Forms;

/**
 * Option type whose factory builds an AddLocaleViewTypeImpl bound to this type.
 */
public final class TranslateTypeFactory extends Forms.Option.Type {

  @Override
  public AddLocaleScreen.AddLocaleViewType createFactory() {
    return new AddLocaleViewTypeImpl(this);
  }
}
