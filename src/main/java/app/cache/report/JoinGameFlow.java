/*
 * Drawer flow for joining a game. Its session base, taken from JoinGameSessionBase.typeKey unless
 * one is passed in, stores the pack, map, cash, shop, download and login services together with
 * the game session. Each paint hooks a task onto the login session. refundCoins either opens a
 * refund dialog or reports failure at once through the listener bound in the constructor. Static
 * entry points gather the services and defer the join to the scheduler.
 */
package app.cache.report;

import app.cache.pack.PackManager;
import store.inventory.Purchase2;
import store.purchase.ui.CoinsRefundDialog;
import app.cash.store.CashStore;
import app.game.session.GameSession;
import app.login.LoginSession;
import app.nav.AppContext;
import app.game.context.GameContext;
import app.map.download.DownloadQueue;
import app.map.download.MapStore;
import app.map.download.ShopPresenter;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Drawer that hosts a join-game session; the session reports success or failure to RaceListenerAdapter,
 * which is bound in the constructor.
 */
public class JoinGameFlow extends ForwardingDrawer
{
	/**
	 * Null until setCallback is called; neither constructor sets it.
	 */
	public JoinGameCallback callback;

	public static JoinGameCallback getCallback(JoinGameFlow flow)
	{
		return flow.callback;
	}
	
	public JoinGameFlow(PackManager packManager, MapStore mapStore, CashStore cashStore, ShopPresenter shop,
		DownloadQueue queue, LoginSession login, GameSession session)
	{
		this((JoinGameSessionBase) WrapperFactory.defaultContext.create(
			JoinGameSessionBase.typeKey),packManager,mapStore,cashStore,shop,queue,login,session);
	}

	public JoinGameFlow(JoinGameSessionBase base, PackManager packManager,
		MapStore mapStore, CashStore cashStore, ShopPresenter shop, DownloadQueue queue,
		LoginSession login, GameSession session)
	{
		super(base);

		// Set before the session is bound, since refundCoins calls this listener directly when no
		// coins were bet.
		base.setListener(new RaceListenerAdapter(this));
		
		base.bindGame(packManager,mapStore,cashStore,shop,queue,login,session);
	}
	
	public static void joinGame(JoinGameCallback callback, GameContext context, GameSession session)
	{
		// Takes the pack manager and cash store from the context's network and the other services
		// from the context itself.
		scheduleJoin(callback,context.getNetwork().getPackManager(),context.getMapStore(),
			context.getNetwork().getCashStore(),context.getShopPresenter(),context.getDownloadQueue(),
			context.getLoginSession(),session);
	}
	
	/**
	 * Does not join right away; a RaceStartTask is queued on the shared scheduler and the
	 * callback is handed to it.
	 */
	public static void scheduleJoin(JoinGameCallback callback, PackManager packManager, MapStore mapStore,
		CashStore cashStore, ShopPresenter shop, DownloadQueue queue, LoginSession login, GameSession session)
	{
		AppContext.getScheduler().submit(new RaceStartTask(packManager,mapStore,cashStore,shop,queue,login,session,callback));
	}
	
	@Override
	public JoinGameSessionBase getWrapper()
	{
		// The cast holds because both constructors pass a JoinGameSessionBase to super.
		return (JoinGameSessionBase) super.getWrapper();
	}

	public JoinGameFlow setCallback(JoinGameCallback callback)
	{
		this.callback = callback;
		return this;
	}
	
	public static abstract class JoinGameSessionBase extends ForwardingDrawer.Base
	{
		/**
		 * Static option type shared by every flow; the default context creates the session base
		 * from it.
		 */
		public final static OptionType typeKey = new JoinGameTypeFactory();
		
		public JoinGameSessionBase(FormContext context)
		{
			super(context);
		}

		/**
		 * Receives the join outcome; refundCoins calls onFailure itself when the bet amount is
		 * zero.
		 */
		public interface SessionListener
		{
			public void onSuccess();
			public void onFailure();
		}

		public abstract void setListener(SessionListener listener);
		public abstract void bindGame(PackManager packManager, MapStore mapStore, CashStore cashStore, ShopPresenter shop,
			DownloadQueue queue, LoginSession login, GameSession session);
	}

	public static class JoinGameSession extends JoinGameSessionBase
	{
		public SessionListener listener;

		/**
		 * Static accessors let code outside the session reach its settings, its listener and the
		 * refund step.
		 */
		public static GameSession getSettings(JoinGameSession session)
		{
			return session.settings;
		}

		public static SessionListener getListener(JoinGameSession session)
		{
			return session.listener;
		}

		public static void runRefund(JoinGameSession session)
		{
			session.refundCoins();
		}

		/**
		 * bindGame fills these from its arguments in order: packManager, mapStore, cashStore,
		 * shop, queue, login, session.
		 */
		public PackManager game;
		public MapStore gameState;
		public CashStore playerList;
		public ShopPresenter gameMode;
		public DownloadQueue gameRules;
		public LoginSession timer;
		public GameSession settings;
		
		public JoinGameSession(FormContext context)
		{
			super(context);
		}
		
		/**
		 * Each paint attaches a new JoinSessionTask to the login session as a listener.
		 */
		public void paint(Component component, int x, int y)
		{
			timer.attach(new JoinSessionTask(this));
		}
		
		/**
		 * Reads the coins the game bets under Purchase2.DEFAULT_ID. A nonzero value opens the refund
		 * dialog, and that dialog's ForwardingCallback carries the flow on. A zero value goes
		 * straight to onFailure.
		 */
		public final void refundCoins()
		{
			// Reads settings and listener, so bindGame and setListener must have run before this
			// is called.
			long refund = settings.getPage().getTracker().getRules().betAmountOf(Purchase2.DEFAULT_ID);

			// Coins paid for joining are given back before the listener is told to leave
			if (refund != 0L)
				CoinsRefundDialog.show(PhoneNumberHelper.format(PhoneNumberFacade.translate(
						"DisjoinGameRefundETC[i18n]: You receive a {TINT:ff11beff}" +
						"refund{/TINT} for the coins you spent on joining the game.")),
					refund,new ForwardingCallback(this));
			else
				listener.onFailure();
		}
		
		@Override
		public void setListener(SessionListener sessionListener)
		{
			listener = sessionListener;
		}
		
		@Override
		public void bindGame(PackManager packManager, MapStore mapStore, CashStore cashStore, ShopPresenter shop,
			DownloadQueue queue, LoginSession login, GameSession session)
		{
			// Only stores references; no service is called until paint or refundCoins runs.
			game = packManager;
			gameState = mapStore;
			playerList = cashStore;
			gameMode = shop;
			gameRules = queue;
			timer = login;
			settings = session;
		}
	}
	
	public static abstract class JoinGameTypeHolder implements WrapperFactory.Provider
	{
		public final OptionType getType()
		{
			return JoinGameSessionBase.typeKey;
		}
	}

	/**
	 * Caller-supplied hooks stored on the flow by setCallback, or handed to RaceStartTask by
	 * scheduleJoin.
	 */
	public static interface JoinGameCallback
	{
		public void onReady();
		public void onClose();
	}
}
