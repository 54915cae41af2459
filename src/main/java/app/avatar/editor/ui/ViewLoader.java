package app.avatar.editor.ui;

import app.idol.sprite.IdolId;
import app.ui.control.ButtonControl;

/**
 * Turns a cache selection into a request signal passed to the content callback.
 */
public class ViewLoader implements ViewCache.Listener {
	
	public final AvatarView.AvatarViewContent avatarView;

	public ViewLoader(AvatarView.AvatarViewContent avatarView) {
		this.avatarView = avatarView;
	}
	
	@Override
	public void onSelect(IdolId avatar) {
		((ButtonControl) AvatarView.AvatarViewContent.getGenerators(avatarView)).refresh();
		AvatarView.AvatarViewContent.getCallback(avatarView).onEvent(new RequestTask(this, avatar), avatar);
	}
}
