package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Key for rankings presenters; each call makes a new RankingsPanelTypeImpl.
 */
public final class RankingsPanelTypeKey extends OptionType
{

	/*------ Methods -------*/

	@Override
	public RankingsPanel.RankingsPanelType createFactory() {
		// Create new rankings panel factory
		return new RankingsPanelTypeImpl(this);
	}

}
