package app.login;

/**
 * Relays the options panel's accept and dismiss to the page's listener, when one is set.
 */
public class LoginRelay implements OptionsPage.OptionsPanelBase.PanelCallback {
	public final OptionsPage page;

	public LoginRelay(OptionsPage page) {
		this.page = page;
	}

	@Override
	public void onAccept() {
		if (page.listener != null) {
			page.listener.onAccept();
		}
	}

	@Override
	public void onDismiss() {
		if (page.listener != null) {
			page.listener.onDismiss();
		}
	}
}
