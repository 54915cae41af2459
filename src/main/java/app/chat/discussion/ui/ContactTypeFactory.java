/*
 * Option type whose factory is a new ContactItemType that points back to this factory.
 */
package app.chat.discussion.ui;

public final class ContactTypeFactory extends app.ui.widget.wrapper.WrapperHost.Options.OptionType {
  @Override
  public ContactPicker.ItemTypeBase createFactory() {
    return new ContactItemType(this);
  }
}
