package app.bundle.download.ui;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Custom type
 * 
 */
public class BundleDetailsFactory extends BundleActionPresenter.BundleActionTypeBase {
	/**
	 * Reference to type
	 */
	public final BundleActionType type;
	
	/**
	 * Create details type
	 * 
	 * @param type Reference to type
	 */
	public BundleDetailsFactory(BundleActionType type) {
		super();
		
		this.type = type;
	}
	
	@Override
	public BundleActionPresenter.BundleActionDialog create(WrapperHost.FormContext context) {
		// Each call makes a new dialog implementation bound to the given context.
		return new BundleActionPresenter.BundleActionDialogImpl(context);
	}
}
