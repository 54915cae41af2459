/*
 * Click handler for a row's Use button that calls the owning view's callback, which the
 * AvatarPanel constructor sets to a ResultNotifier.
 */
package app.avatar.editor.ui;

import app.ui.menu2.Button;

public class UseAction extends Button.ClickHandler {
  public final AvatarPanel.AvatarPanelView view;

  public UseAction(AvatarPanel.AvatarPanelView view) {
    this.view = view;
  }

  public void onClick() {
    AvatarPanel.AvatarPanelView.getCallback(this.view).onDone();
  }
}
