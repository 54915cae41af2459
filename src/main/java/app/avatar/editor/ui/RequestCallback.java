package app.avatar.editor.ui;

import app.idol.sprite.Sequence;

/**
 * Routes the avatar flow result back to the callback of the content that started the request.
 */
public class RequestCallback implements AvatarFlows.AvatarCallback {
	
	public final RequestTask request;
	
	public RequestCallback(RequestTask request) {
		this.request = request;
	}
	
	@Override
	public void onAvatarSelected(Sequence option) {
		// Fails with a null pointer if no callback has been set on the content.
		AvatarView.AvatarViewContent.getCallback(request.owner.avatarView).onAvatarSelected(option);
	}
	
	@Override
	public void onClose() {
	
		AvatarView.AvatarViewContent.getCallback(request.owner.avatarView).onClose();
	}
}
