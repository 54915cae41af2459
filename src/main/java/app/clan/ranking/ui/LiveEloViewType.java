/*
 * Option type for the live ELO view, whose factory builds LiveEloPresenterImpl.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class LiveEloViewType extends OptionType {

	
	@Override
	public LiveEloPresenter.LiveEloViewFactory createFactory() {
		return new LiveEloViewTypeFactory(this);
	}

}
