/*
 * Supplies this option type's factory, a BundleDetailsFactory bound to this type.
 */
package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Custom type
 * 
 */
public final class BundleActionType extends OptionType {
	@Override
	public BundleActionPresenter.BundleActionTypeBase createFactory() {
		return new BundleDetailsFactory(this);
	}
}
