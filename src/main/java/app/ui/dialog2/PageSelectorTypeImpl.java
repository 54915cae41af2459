/*
 * Factory that builds a PageSelectorImpl for the wrapper cache it is given; PageSelectorType fixes
 * its key to PageSelectorBase.typeKey.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class PageSelectorTypeImpl extends PageSelector.PageSelectorType {

	public final ModelPanelType owner;

	public PageSelectorTypeImpl(ModelPanelType modelPanelType) {
		this.owner = modelPanelType;
	}

	@Override
	public PageSelector.PageSelectorBase create(WrapperHost.WrapperCache layoutCache) {
		return new PageSelector.PageSelectorImpl(layoutCache);
	}
}
