package app.login;

/**
 * The main menu as a login sees it: LoginSuccessCallback marks it logged in once the session is.
 * Nothing reads the mark yet.
 */
public class MainMenu {
	public boolean loggedIn;

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
}
