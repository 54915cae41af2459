package app.login;

/**
 * A finished sign-in, as AccountCheckAction reads it: the name that signed in and the sign-in it
 * belongs to.
 */
public class LoginDoneTask {
	public final SignIn owner;
	public final String username;

	public LoginDoneTask(SignIn owner, String username) {
		this.owner = owner;
		this.username = username;
	}

	/**
	 * The sign-in: the login service whose account is checked and the callback that ends it.
	 */
	public static class SignIn {
		public final LoginService.LoginServiceImpl loginContext;
		public final LoginDialog.LoginCallback callback;

		public SignIn(LoginService.LoginServiceImpl loginContext, LoginDialog.LoginCallback callback) {
			this.loginContext = loginContext;
			this.callback = callback;
		}
	}
}
