/*
 * Option type whose factory is a ReportProvider built with this type.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PlayerViewType extends OptionType {

	@Override
	public ReportPanel.ReportFactory createFactory() {
		return new ReportProvider(this);
	}
}
