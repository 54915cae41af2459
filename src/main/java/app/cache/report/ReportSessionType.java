package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Supplies the AiContentFactory for this type.
 */
public final class ReportSessionType extends OptionType {
	@Override
	public AiSetupScreen.ContentType createFactory() {
		return new AiContentFactory(this);
	}
}
