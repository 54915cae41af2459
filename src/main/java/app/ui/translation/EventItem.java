/*
 * Option type used as LocalePresenterBase.TYPE; it creates LocaleScreenFactory instances.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public final class EventItem extends Forms.Option.Type {

  @Override
  public TranslateScreen.LocaleScreenFactoryBase createFactory() {
    return new LocaleScreenFactory(this);
  }
}
