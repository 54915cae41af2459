/*
 * Item type made by ContactTypeFactory; create ignores the form context it is given and returns a
 * new PickerState built on WrapperHost's default cache.
 */
package app.chat.discussion.ui;

public class ContactItemType extends ContactPicker.ItemTypeBase {

    public final ContactTypeFactory factory;

  public ContactItemType(ContactTypeFactory factory) {
    super();
    this.factory = factory;
  }

  @Override
  public ContactPicker.PickerFactoryBase create(app.ui.widget.wrapper.WrapperHost.FormContext context) {
    return new ContactPicker.PickerState();
  }
}
