/*
 * Option type whose factory is a DefaultPanelFactory bound to this type instance.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PoolViewType extends OptionType
{

	public PoolViewType() {
	}

	@Override
	public EnrollmentPanel.PanelFactory createFactory() {
		return new DefaultPanelFactory( this );
	}

}
