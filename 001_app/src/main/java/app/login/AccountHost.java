package app.login;

/**
 * What the sign-in window hands the login dialog's account view: the login service of the running
 * game, whose settings hold the stored login.
 */
public class AccountHost {
	public final LoginService.LoginServiceImpl service;

	public AccountHost(LoginService.LoginServiceImpl service) {
		this.service = service;
	}
}
