/*
 * Deferred worker that builds a join-game flow from its stored services and shows it in the cached
 * panel when ready. No part of the flow exists until onReady runs, so every service must be
 * supplied at construction.
 */
package app.cache.report;

import static app.ui.layouts.LayoutFactory.getCachedPanel;

import app.game.session.GameSession;
import app.cache.pack.PackManager;
import app.render.task.DelayedWorker;
import app.login.LoginSession;
import app.map.download.DownloadQueue;
import app.map.download.MapStore;
import app.map.download.ShopPresenter;
import app.cash.store.CashStore;
import app.ui.container.ContainerView;

public final class RaceStartTask extends DelayedWorker {
	public final PackManager packManager;
	public final MapStore mapStore;
	public final CashStore cashStore;
	public final ShopPresenter shop;
	public final DownloadQueue queue;
	public final LoginSession login;
	public final GameSession session;
	public final JoinGameFlow.JoinGameCallback callback;

	public RaceStartTask(PackManager packManager, MapStore map, CashStore store, ShopPresenter shop, DownloadQueue queue, LoginSession login, GameSession session, JoinGameFlow.JoinGameCallback callback) {
		this.packManager = packManager;
		this.mapStore = map;
		this.cashStore = store;
		this.shop = shop;
		this.queue = queue;
		this.login = login;
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onReady() {
		JoinGameFlow flow = new JoinGameFlow(this.packManager, this.mapStore, this.cashStore, this.shop, this.queue, this.login, this.session);
		// The callback is set before the flow is shown. RaceListenerAdapter drops session outcomes
		// when getCallback returns null, so a flow shown without a callback would not report them.
		flow.setCallback(this.callback);
		((ContainerView) getCachedPanel()).drawWith(flow);
	}
}
