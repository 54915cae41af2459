/*
 * Factory for PackInfo models, made by PresenterFactoryType. Each create call returns a new
 * PackInfo.PackInfoPanel constructed with a null argument.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * PresenterFactory creates the default {@link PackInfo} model.
 */
public class PresenterFactory extends PackInfo.PackInfoOption {

	public final PresenterFactoryType type;

	public PresenterFactory(PresenterFactoryType aType) {
		super();

		type = aType;
	}

	/*--- PackInfo.PackInfoOption Overrides ---*/

	@Override
	public PackInfo.PackInfoBase create(FormContext context) {
		return new PackInfo.PackInfoPanel(null);
	}
}
