package app.login;

/**
 * The sign-in window's host, as AccountAdapter reads it: the login service whose game's account
 * the login dialog edits.
 */
public class AccountHost {
	public final LoginService.LoginServiceImpl service;

	public AccountHost(LoginService.LoginServiceImpl service) {
		this.service = service;
	}
}
