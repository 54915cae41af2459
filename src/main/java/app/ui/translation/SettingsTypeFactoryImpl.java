/*
 * Option type used as Presenter_base.TYPE; it creates SettingsTypeFactory instances.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public final class SettingsTypeFactoryImpl extends Forms.Option.Type {

  @Override
  public TranslateRoot.TranslateRootTypeBase createFactory() {
    return new SettingsTypeFactory(this);
  }
}
