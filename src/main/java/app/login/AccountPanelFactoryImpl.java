/*
 * Factory registered for AccountPanelType that builds an AccountPanelImpl on the supplied form
 * context.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AccountPanelFactoryImpl extends AccountPanel.Creator {
	
	@SuppressWarnings("unused")
	public final AccountPanelType type;

	public AccountPanelFactoryImpl(final AccountPanelType type) {
		super();
		this.type = type;
	}
	
	@Override
	public AccountPanel.AccountPanelBase create(FormContext context) {
		// The controller and frame texture holder are passed as null.
		return new AccountPanel.AccountPanelImpl(context, null, null);
	}

}
