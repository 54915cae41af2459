/*
 * Serves as the awards panel view type, whose factory builds AwardsPanelContent views.
 */
package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.endgame.AwardsPanel.AwardsPanelType;

/**
 * Option type token for {@linkplain AwardsPanel}
 */
public final class AwardsPanelTypeToken extends OptionType {

	@Override
	public AwardsPanelType createFactory() {
		// Each call makes a new factory linked back to this token.
		return new AwardsPanelFactory(this);
	}

}
