/*
 * Turn listener that, on each turn change, hands a ReplayStarter built from itself and the new
 * session to VersionGuard.runIfCompatible along with the page's spec.
 */
package app.cache.report;

import app.cache.report.GamePanel.Renderer;
import app.game.model.GameSession;
import app.game.model.Page;
import app.game.context.GameContext;
import app.version2.VersionGuard;

public class ResultListener implements TurnView.TurnPresenter.TurnListener
{
	public final Renderer owner;
	public final Page page;
	public final GameContext gameContext;

	public ResultListener(Renderer owner, Page page,
		GameContext gameContext)
	{
		this.owner = owner;
		this.page = page;
		this.gameContext = gameContext;
	}

	@Override
	public void onTurnChanged(GameSession turn)
	{
		VersionGuard.runIfCompatible(page.getSpec(), new ReplayStarter(this, turn));
	}
}
