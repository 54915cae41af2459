/*
 * Factory that builds a PackDialog.Content for the given form context, bound to
 * PackDialog.Presenter.TYPE through the final getType it inherits.
 */
package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/** Creates the default content of {@link PackDialog}. */
public class DialogFactory extends PackDialog.Typed {

  public final ProgressType factory;

  public DialogFactory(ProgressType factory) {
    this.factory = factory;
  }

  @Override public PackDialog.Presenter create(FormContext context) {
    return new PackDialog.Content((FormContext.Context) context);
  }
}
