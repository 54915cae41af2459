package app.login;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Owner of the factory base of the ProviderTypeFactory option type (ProviderTypeCreator extends
 * it). Nothing obtains a page of that type yet.
 */
public class ProviderPanel {
	public abstract static class ProviderKind implements WrapperHost.Factory {
		public static final WrapperHost.OptionType TYPE = new ProviderTypeFactory();

		public final WrapperHost.OptionType getType() {
			return TYPE;
		}
	}
}
