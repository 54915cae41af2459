/*
 * Deferred work that, once ready, builds a ReportFlow from the six collaborators given to the
 * constructor, attaches the actions callback and draws the flow in the shared cached panel.
 * Nothing is built until onReady runs; the constructor only stores the references.
 */
package app.cache.report;

import app.cash.store.CashStore;
import app.game.session.GameSession;
import app.cache.pack.PackManager;
import app.login.LoginSession;
import app.map.download.MapStore;
import app.map.download.ShopPresenter;
import app.render.task.DelayedWorker;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;

/**
 * Task that opens a {@link ReportFlow} for a game.
 */
public final class DialogTask extends DelayedWorker {

	public final PackManager context;
	public final MapStore repository;
	public final CashStore preferences;
	public final ShopPresenter store;
	public final LoginSession loader;
	public final GameSession tournament;
	public final ReportFlow.ReportFlowActions callback;

	public DialogTask(
			PackManager tx, MapStore repository, CashStore preferences,
			ShopPresenter store, LoginSession loader,
			GameSession cluster,
			ReportFlow.ReportFlowActions callback) {
		this.context = tx;
		this.repository = repository;
		this.preferences = preferences;
		this.store = store;
		this.loader = loader;
		this.tournament = cluster;
		this.callback = callback;
	}

	@Override
	public void onReady() {
		final ReportFlow controller =
				new ReportFlow(
						context, repository, preferences,
						store, loader,
						tournament);
		// The callback is set before the flow is drawn, so the flow already has it when it is
		// first shown.
		controller.setCallback(callback);
		((ContainerView) LayoutFactory.getCachedPanel()).drawWith(controller);
	}
}
