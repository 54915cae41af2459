/*
 * Option type used as ProgressPresenterBase.TYPE; it creates ProgressTypeFactoryImpl instances.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public final class ProgressTypeFactoryHolder extends Forms.Option.Type {

  @Override
  public ProgressScreen.ProgressTypeFactory createFactory() {
    return new ProgressTypeFactoryImpl(this);
  }
}
