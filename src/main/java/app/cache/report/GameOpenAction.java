package app.cache.report;

import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.Forms;

/**
 * The info view's "Players..." button: opens the session's enrollments list in a dialog with a
 * Close button.
 */
public class GameOpenAction extends Button.Action {
	public final GameInfoPage.GameInfoView owner;
	public final MatchSession game;
	public final GameSession cluster;

	public GameOpenAction(GameInfoPage.GameInfoView owner, MatchSession game, GameSession cluster) {
		this.owner = owner;
		this.game = game;
		this.cluster = cluster;
	}

	@Override
	public void onClick() {
		EnrollmentsScreen players = new EnrollmentsScreen((EnrollmentsScreen.EnrollmentsBase) Forms.DEFAULT.create(EnrollmentsScreen.EnrollmentsBase.TYPE), cluster);
		RadioGroup dialog = new RadioGroup(PhoneNumberFacade.normalize("Players[i18n]: Players"),
				new CharSequence[] {PhoneNumberFacade.normalize("Close[i18n]: Close")});
		dialog.setContent(LayoutFactory.createSizedBox(new KineticScroller(players), 440, 380));
		((ButtonControl) dialog).setClickListener(new CloseListener(dialog));
		LayoutFactory.getCachedPanel().setActivePanel(dialog);
	}

	public static class CloseListener implements RadioGroup.OnSelectionListener {
		public final RadioGroup dialog;

		public CloseListener(RadioGroup dialog) {
			this.dialog = dialog;
		}

		public void onClick() {
		}

		public void onItemSelected(int button) {
			dialog.close();
		}
	}
}
