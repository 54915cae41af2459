/*
 * Factory behind ProgressPresenterBase.TYPE that builds the badge presenter used by
 * ProgressScreen.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public class ProgressTypeFactoryImpl extends ProgressScreen.ProgressTypeFactory {

  public final ProgressTypeFactoryHolder owner;

  /**
   * @param owner The type that created this factory.
   */
  public ProgressTypeFactoryImpl(final ProgressTypeFactoryHolder owner) {
    this.owner = owner;
  }

  @Override
  public ProgressScreen.ProgressPresenterBase create(final Forms.Context type) {
    // Each call returns a new ProgressPresenter for the given context.
    return new ProgressScreen.ProgressPresenter(type);
  }
}
