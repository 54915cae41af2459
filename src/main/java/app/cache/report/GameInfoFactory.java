/*
 * Factory for the game-information presenter type: each create call builds a new GameInfoView
 * bound to the given form context.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class GameInfoFactory extends GameInfoPage.GameInfoType {

	public final RoundsViewType f;

	public GameInfoFactory(RoundsViewType t) {
		this.f = t;
	}

	@Override
	public GameInfoPage.GameInfoBase create(FormContext ctx) {
		return new GameInfoPage.GameInfoView(ctx);
	}

}
