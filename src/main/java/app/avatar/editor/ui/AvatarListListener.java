/*
 * Forwards each idol id selected in the controller to the panel's listener, reading it at
 * selection time, and drops the selection when no listener is set.
 */
package app.avatar.editor.ui;

import app.idol.sprite.IdolId;

public class AvatarListListener implements AvatarListPanel.AvatarListPanelController.Callback {
    public final AvatarListPanel panel;

    public AvatarListListener(AvatarListPanel panel) {
        this.panel = panel;
    }

    public void onSelect(IdolId avatar) {
        if (AvatarListPanel.getListener(this.panel) != null) {
            AvatarListPanel.getListener(this.panel).onSelect(avatar);
        }
    }
}
