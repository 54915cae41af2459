package app.login;

import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

/**
 * The unlock check before a gated game start (GameSetupListener: every objective but
 * "Supremacy"). Nothing here can tell an unlocked player yet, so the check holds: the callback is
 * not run and the given message is shown instead.
 */
public final class ProxyTask {

	public interface ProxyTaskCallback {
		void onComplete();
	}

	private ProxyTask() {
	}

	public static void runOrRetry(ProxyTaskCallback callback, GameContext context, String message) {
		Dialogs.showMessage(PhoneNumberFacade.translate(message));
	}
}
