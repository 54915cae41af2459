package app.cache.report;

import app.game.session.GameSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * The "Start Early" button of a pending page: asks the server to start the game now, with a
 * progress notice until the reply.
 */
public class StartGameAction extends Button.Action {

	public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;
	public final GameSession enrollment;

	public StartGameAction(EnrollmentStatusView.EnrollmentStatusPresenter presenter, GameSession enrollment) {
		this.presenter = presenter;
		this.enrollment = enrollment;
	}

	@Override
	public void onClick() {
		Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize(PhoneNumberFacade.normalize("starting[i18n]: starting") + "..."));
		enrollment.startGame(new StartSuccessCallback(this, progress));
	}
}
