package app.avatar.editor.ui;

import app.idol.sprite.IdolId;
import app.idol.sprite.Sequence;
import app.render.task.Signal;

/**
 * Relays host events to the AvatarView listener; events are dropped while no listener is set.
 */
public class AvatarEventForwarder implements AvatarView.AvatarViewHost.Callback {
	
	public final AvatarView avatar;
	
	public AvatarEventForwarder(AvatarView avatar) {
		this.avatar = avatar;
	}
	
	@Override
	public void onEvent(Signal event, IdolId avatarId) {
		// The listener is read at each call, so it can be set or replaced after the view is built.
		if (AvatarView.getListener(avatar) != null) {
			AvatarView.getListener(avatar).onEvent(event, avatarId);
		}
	}
	
	@Override
	public void onAvatarSelected(Sequence option) {
		if (AvatarView.getListener(avatar) != null) {
			AvatarView.getListener(avatar).onAvatarSelected(option);
		}
	}
	
	@Override
	public void onClose() {
		if (AvatarView.getListener(avatar) != null) {
			AvatarView.getListener(avatar).onClose();
		}
	}
}
