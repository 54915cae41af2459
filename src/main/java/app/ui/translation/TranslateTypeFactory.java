/*
 * Option type whose factory is an AddLocaleViewTypeImpl bound to this type.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public final class TranslateTypeFactory extends Forms.Option.Type {

  @Override
  public AddLocaleScreen.AddLocaleViewType createFactory() {
    return new AddLocaleViewTypeImpl(this);
  }
}
