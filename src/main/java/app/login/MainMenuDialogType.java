package app.login;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Cache key of the main menu dialog content; each call makes a factory of the default content.
 */
public final class MainMenuDialogType extends WrapperHost.Wrapper.WrapperKey {
	@Override
	public MainMenuDialog.MainMenuDialogTypeProvider createFactory() {
		return new MainMenuDialog.MainMenuDialogTypeProvider() {
			@Override
			public WrapperHost.ServiceContext create(WrapperHost.FormContext form) {
				return new MainMenuDialog.MainMenuDialogContent(form);
			}
		};
	}
}
