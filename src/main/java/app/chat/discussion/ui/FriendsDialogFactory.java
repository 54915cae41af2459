/*
 * Builds a dialog-styled button labelled with the title. Its click action is a FriendsLoadTask
 * that carries all four strings into the invite flow.
 */
package app.chat.discussion.ui;

public final class FriendsDialogFactory {

  public static app.ui.menu2.Button create(String title, String subtitle, String bodyHint, String message) {
    app.ui.menu2.Button dialog =
      new app.ui.menu2.Button(title);

    dialog.setStyle(app.base.ui.widget.style.Style.DIALOG);
    dialog.setListener(new FriendsLoadTask(title, subtitle, bodyHint, message));
    return dialog;
  }
}
