/*
 * Option type for the ban editor; createFactory returns a BanEditorTypeFactory bound to this type.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class BanEditorFactory extends OptionType {
  @Override
  public BanEditor.BanEditorType createFactory() {
    return new BanEditorTypeFactory(this);
  }
}
