package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * The view type of the ban edit panel.
 */
public final class BanEditType extends OptionType {

	//
	//	Constructors
	//

	BanEditType() {

	}

	//
	//	Factory Methods
	//

	@Override
	public BanEditPanel.BanEditTypeFactory createFactory() {
		return new BanEditTypeFactoryImpl(this);
	}
}
