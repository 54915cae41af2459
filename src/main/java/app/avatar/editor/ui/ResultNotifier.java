/*
 * Turns a Use click into a selection. onDone reports the panel's current idol id, or null for an
 * empty panel, to the panel's listener when one is set.
 */
package app.avatar.editor.ui;

public class ResultNotifier implements AvatarPanel.AvatarPanelController.Callback {
  public final AvatarPanel panel;

  public ResultNotifier(AvatarPanel panel) {
    this.panel = panel;
  }

  public void onDone() {
    if (AvatarPanel.getListener(this.panel) != null) {
      AvatarPanel.getListener(this.panel).onSelect(
          AvatarPanel.getAvatar(this.panel) != null ? AvatarPanel.getAvatar(this.panel).getIdolId() :
          null);
    }
  }
}
