package app.passwordaccess;

import app.phone.util.PhoneNumberFacade;
import app.ui.dialog2.TextEntryDialog;

/**
 * Asks the user for a password in a text entry dialog and hands the entered text to a handler.
 */
public final class PasswordAccessController {

	public interface PasswordSubmitHandler {
		void submit(String password);
	}

	public static void show(PasswordSubmitHandler handler) {
		TextEntryDialog.open(handler::submit, PhoneNumberFacade.normalize("password[i18n]: password"), "");
	}
}
