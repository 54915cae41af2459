/*
 * Forwards a contact screen controller's text event to the screen's listener, and does nothing
 * when the screen has no listener.
 */
package app.chat.discussion.ui;

public class ContactDelegate implements ContactScreen.Controller.Callback {

  private final ContactScreen screen;

  public ContactDelegate(ContactScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onText(String s) {
    if (ContactScreen.listenerOf(screen) != null) {
      ContactScreen.listenerOf(screen).onText(s);
    }
  }
}
