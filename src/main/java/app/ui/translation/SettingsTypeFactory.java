/*
 * Factory behind Presenter_base.TYPE that builds the TranslateRoot presenter.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public class SettingsTypeFactory extends TranslateRoot.TranslateRootTypeBase {

  public final SettingsTypeFactoryImpl type;

  public SettingsTypeFactory(final SettingsTypeFactoryImpl type) {
    this.type = type;
  }

  @Override
  public TranslateRoot.Presenter_base create(final Forms.Context context) {
    // The presenter comes from its no-argument constructor, which uses Forms.DEFAULT instead of
    // the passed context.
    return new TranslateRoot.Presenter();
  }
}
