/*
 * Page type whose createFactory returns a new ProviderFactory2 holding this type.
 */
package app.login;

import app.ui.widget.wrapper.Wrappers;

public final class SettingsFactory extends Wrappers.Page.Type {
	public SettingsFactory() {}

	@Override
	public ProviderFactory.Base createFactory() {
		return new ProviderFactory2(this);
	}
}
