package app.avatar.editor.ui;

import app.idol.sprite.IdolId;
import app.render.task.Signal;

/**
 * Signal that, when run, opens the avatar list flow for the selected id using the content's
 * current session.
 */
public class RequestTask extends Signal.Base {
	
	public final ViewLoader owner;
	public final IdolId result;
	
	public RequestTask(ViewLoader owner, IdolId result) {
		this.owner = owner;
		this.result = result;
	}
	
	public void onDone() {
		// The session is read at run time, not when the signal was created.
		AvatarFlows.loadAvatarList(new RequestCallback(this), AvatarView.AvatarViewContent.getContent(owner.avatarView).getSession(), result);
	}
}
