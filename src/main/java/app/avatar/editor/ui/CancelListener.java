package app.avatar.editor.ui;

import app.ui.control.CheckBox;

/**
 * Treats the generators checkbox cancel as a close request on the content.
 */
public class CancelListener implements CheckBox.Listener {
	
	public final AvatarView.AvatarViewContent avatarView;
	
	public CancelListener(AvatarView.AvatarViewContent avatarView) {
		this.avatarView = avatarView;
	}
	
	public void onClick() {
		AvatarView.AvatarViewContent.getCallback(avatarView).onClose();
	}
}
