package app.login;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Factory bound to a ProviderTypeFactory. Nothing describes its page, so each create call returns
 * an empty wrapper.
 */
public class ProviderTypeCreator extends ProviderPanel.ProviderKind {
	public final ProviderTypeFactory type;

	public ProviderTypeCreator(ProviderTypeFactory type) {
		this.type = type;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
		return new WrapperHost.Wrapper(context) {
		};
	}
}
