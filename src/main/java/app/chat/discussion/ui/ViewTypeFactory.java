/*
 * Option type whose factory is a new ContactScreenFactory that points back to this factory.
 */
package app.chat.discussion.ui;

public final class ViewTypeFactory extends app.ui.widget.wrapper.WrapperHost.Options.OptionType {
  @Override
  public ContactScreen.ContactScreenType createFactory() {
    return new ContactScreenFactory(this);
  }
}
