/*
 * Factory behind LocalePresenterBase.TYPE, created by EventItem, that builds the locale-removal
 * presenter.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public class LocaleScreenFactory extends TranslateScreen.LocaleScreenFactoryBase {

  public final EventItem type;

  /**
   * @param type The type that created this factory.
   */
  public LocaleScreenFactory(final EventItem type) {
    this.type = type;
  }

  @Override
  public TranslateScreen.LocalePresenterBase create(final Forms.Context context) {
    // Every call builds a new LocaleListPresenter for the given context; the stored type is not
    // read here.
    return new TranslateScreen.LocaleListPresenter(context);
  }
}
