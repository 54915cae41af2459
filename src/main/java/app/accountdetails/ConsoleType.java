package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * The view type of the console panel.
 */
public final class ConsoleType extends OptionType {

	//
	//	Constructors
	//

	ConsoleType() {

	}

	//
	//	Factory Methods
	//
	
	@Override
	public ConsolePanel.ConsoleFactory createFactory() {
		return new ConsoleFactoryImpl(this);
	}
}
