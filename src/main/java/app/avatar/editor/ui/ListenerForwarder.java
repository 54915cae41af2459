package app.avatar.editor.ui;

import app.idol.sprite.IdolId;

/**
 * Adapts the avatar list's selection events onto the loading view's callback, so the list stays
 * unaware of the host.
 */
public class ListenerForwarder implements AvatarListPanel.AvatarListListenerBase {
	
	public final ViewCache.LoadingView listener;

	public ListenerForwarder(ViewCache.LoadingView listener) {
		this.listener = listener;
	}
	
	@Override
	public void onSelect(IdolId avatar) {
		// Reads the callback at call time, so a callback set after construction is still reached;
		// no null check is made here.
		ViewCache.LoadingView.getCallback(listener).onSelect(avatar);
	}
}
