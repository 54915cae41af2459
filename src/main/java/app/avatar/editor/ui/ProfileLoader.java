package app.avatar.editor.ui;

import app.game.context.GameContext;
import app.idol.sprite.IdolId;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import store.inventory.Purchase2;

/**
 * Opens the avatar editor for the avatar named by the purchase title.
 */
public final class ProfileLoader extends Callback.Base<Purchase2> {
	
	public final GameContext client;
	public final Dialogs.Dialog callback;
	
	public ProfileLoader(GameContext client, Dialogs.Dialog callback) {
		this.client = client;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Purchase2 result) {
		// The title must parse as an avatar id.
		IdolId avatar = IdolId.parse(result.getTitle());
		AvatarFlows.showAvatarEditor(client, avatar, callback);
	}
	
	public void onError(Exception error) {
		callback.dismiss();
		Dialogs.showError(error);
	}
}
