/*
 * Provider factory whose create returns a new default tab layout holder on every call, whatever
 * form context it is given.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ProviderFactory2 extends ProviderFactory.Base {
	public final SettingsFactory tabProvider;

	public ProviderFactory2(SettingsFactory tabProvider) {
		this.tabProvider = tabProvider;
	}

	@Override
	public ProviderFactory.TabLayoutHolder create(FormContext context) {
		return new ProviderFactory.DefaultHolder();
	}
}
