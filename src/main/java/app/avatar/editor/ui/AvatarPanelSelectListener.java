/*
 * Relays a row's selection to the enclosing list view's callback, which AvatarListPanel sets to an
 * AvatarListListener when it is constructed.
 */
package app.avatar.editor.ui;

import app.idol.sprite.IdolId;

public class AvatarPanelSelectListener implements AvatarPanel.AvatarPanelListener {
  public final AvatarListPanel.AvatarListPanelView view;

  public AvatarPanelSelectListener(AvatarListPanel.AvatarListPanelView view) {
    this.view = view;
  }

  public void onSelect(IdolId avatar) {
    AvatarListPanel.AvatarListPanelView.getCallback(this.view).onSelect(avatar);
  }
}
