/*
 * Implements the login dialog's view on top of the settings of the context that
 * LoginService.LoginServiceImpl.getContext resolves from host.service. Each method looks that
 * context up again instead of caching it, so it acts on whatever context the host's service yields
 * at call time. The setters only change settings in memory, and nothing is written out until save
 * is called.
 */
package app.login;

import app.distribution.Market;
import app.render.task.Action;

public class AccountAdapter implements LoginDialog.LoginView {
	public final AccountHost host;

	public AccountAdapter(AccountHost host) {
		this.host = host;
	}

	@Override
	public boolean isBusy() {
		// Busy is backed by the auto-login setting, and setBusy writes that same flag, so a value
		// set through setBusy is what isBusy reads back.
		return LoginService.LoginServiceImpl.getContext(host.service).getSettings().isAutoLogin();
	}

	@Override
	public String getUsername() {
		return LoginService.LoginServiceImpl.getContext(host.service).getSettings().getName();
	}

	@Override
	public String getPassword() {
		return LoginService.LoginServiceImpl.getContext(host.service).getSettings().getLoginPassword();
	}

	@Override
	public void clear() {
		// Clearing does not touch the settings; it has the UI window connect with the empty action
		// and a true flag.
		LoginService.LoginServiceImpl.getContext(host.service).getUi().getWindow().connect(Action.EMPTY, true);
	}

	@Override
	public void setAccount(Market market) {
		// Choosing a market account nulls the stored username and password, so settings never keep
		// both a provider and credentials from an earlier choice.
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().setLoginProvider(market);
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().setLoginUsername(null);
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().setLoginPassword(null);
	}

	@Override
	public void setCredentials(String username, String password) {
		// The mirror of setAccount: storing credentials nulls the provider, so only one login
		// method is kept.
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().setLoginProvider(null);
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().setLoginUsername(username);
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().setLoginPassword(password);
	}

	@Override
	public void setBusy(boolean busy) {
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().setLoginAuto(busy);
	}

	@Override
	public void save() {
		LoginService.LoginServiceImpl.getContext(host.service).getSettings().save();
	}
}
