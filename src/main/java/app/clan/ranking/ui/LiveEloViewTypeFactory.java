/*
 * This factory is tied to LiveEloView.typeKey through its parent class and builds the default
 * LiveEloPresenterImpl with the given form context. Its type field keeps the option type that
 * created it.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class LiveEloViewTypeFactory extends LiveEloPresenter.LiveEloViewFactory {

	public final LiveEloViewType type;
	
	public LiveEloViewTypeFactory(LiveEloViewType type) {
		super();
		this.type = type;
	}

	@Override
	public LiveEloPresenter.LiveEloView create(FormContext ctx) {
		return new LiveEloPresenter.LiveEloPresenterImpl(ctx);
	}

}
