/*
 * Supplies console views for a ConsoleType; create returns a new ConsoleImpl built on the given
 * context.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ConsoleFactoryImpl extends ConsolePanel.ConsoleFactory {

	private final ConsoleType type;

	ConsoleFactoryImpl(ConsoleType type) {
		this.type = type;
	}

	@Override
	public ConsolePanel.ConsoleListener create(FormContext context) {
		return new ConsolePanel.ConsoleImpl(context);
	}

}
