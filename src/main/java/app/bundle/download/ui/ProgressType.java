package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Key of the pack dialog's presenter; its factory is a DialogFactory bound to this type.
 */
public final class ProgressType extends OptionType {
  @Override
  public PackDialog.Typed createFactory() {
    return new DialogFactory(this);
  }
}
