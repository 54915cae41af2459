package app.login;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Cache key of the login dialog content. Its own factory builds the default content; the
 * launcher registers LoginLoaderFactory under the same key, which replaces it.
 */
public final class LoginDialogType extends WrapperHost.Wrapper.WrapperKey {
	@Override
	public LoginDialog.LoginDialogTypeProvider createFactory() {
		return new LoginDialog.LoginDialogTypeProvider() {
			@Override
			public WrapperHost.ServiceContext create(WrapperHost.FormContext form) {
				return new LoginDialog.LoginDialogContent(form);
			}
		};
	}
}
