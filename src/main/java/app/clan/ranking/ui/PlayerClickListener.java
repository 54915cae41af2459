/*
 * This RatingEditor callback opens the loading screen for the edited user and level in the held
 * session. It is created by RatingPresenterImpl, once per editor.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.id.Level;

public class PlayerClickListener implements RatingEditor.RatingEditorCallback {

	public final RatingPresenter.RatingPresenterImpl factory;
	public final GameContext session;
	
	public PlayerClickListener(RatingPresenter.RatingPresenterImpl factory, GameContext session) {
		this.factory = factory;
		this.session = session;
	}
	
	@Override
	public void onRatingEdited(User user, Level place) {
		LoadingScreen.showLoading(session, user, place);
	}

}
