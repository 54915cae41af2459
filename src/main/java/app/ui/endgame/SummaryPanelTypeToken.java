/*
 * Serves as the summary panel view type, whose factory builds SummaryPanelContent views.
 */
package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.endgame.SummaryPanel.SummaryPanelType;

/**
 * Option type token for {@linkplain SummaryPanel}
 */
public final class SummaryPanelTypeToken extends OptionType {

	@Override
	public SummaryPanelType createFactory() {
		// Each call makes a new factory linked back to this token.
		return new SummaryPanelFactory(this);
	}

}
