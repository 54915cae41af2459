package app.cache.report;

import app.cache.pack.PackManager;
import app.cash.store.CashStore;
import app.game.context.GameContext;
import app.game.session.GameSession;
import app.login.LoginSession;
import app.map.download.MapStore;
import app.map.download.ShopPresenter;
import app.nav.AppContext;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

/**
 * Drawer that checks the login for a game before an action on it runs; its presenter confirms or
 * dismisses, and DelegatingListener, bound in the constructor, hands that on to the actions.
 */
public class ReportFlow extends ForwardingDrawer
{
	/**
	 * The action the flow guards: execute runs it once confirmed, onCancel when dismissed.
	 */
	public interface ReportFlowActions
	{
		public void execute();
		public void onCancel();
	}

	public ReportFlowActions callback;

	public static ReportFlowActions getCallback(ReportFlow flow)
	{
		return flow.callback;
	}

	public ReportFlow(PackManager packManager, MapStore mapStore, CashStore cashStore, ShopPresenter shop,
		LoginSession login, GameSession session)
	{
		this((FlowPresenter) WrapperFactory.defaultContext.create(FlowPresenter.TYPE),
			packManager, mapStore, cashStore, shop, login, session);
	}

	public ReportFlow(FlowPresenter base, PackManager packManager, MapStore mapStore, CashStore cashStore,
		ShopPresenter shop, LoginSession login, GameSession session)
	{
		super(base);
		// The listener is set before the game is bound, as in JoinGameFlow.
		base.setListener(new DelegatingListener(this));
		base.bindGame(packManager, mapStore, cashStore, shop, login, session);
	}

	public static void run(ReportFlowActions callback, GameContext context, GameSession session)
	{
		run(callback, context.getNetwork().getPackManager(), context.getMapStore(),
			context.getNetwork().getCashStore(), context.getShopPresenter(), context.getLoginSession(), session);
	}

	/**
	 * Does not open the flow right away; a DialogTask is queued on the shared scheduler and the
	 * actions are handed to it.
	 */
	public static void run(ReportFlowActions callback, PackManager packManager, MapStore mapStore,
		CashStore cashStore, ShopPresenter shop, LoginSession login, GameSession session)
	{
		AppContext.getScheduler().submit(new DialogTask(packManager, mapStore, cashStore, shop, login, session, callback));
	}

	@Override
	public FlowPresenter getWrapper()
	{
		// The cast holds because both constructors pass a FlowPresenter to super.
		return (FlowPresenter) super.getWrapper();
	}

	public ReportFlow setCallback(ReportFlowActions callback)
	{
		this.callback = callback;
		return this;
	}

	public static abstract class FlowPresenter extends ForwardingDrawer.Base
	{
		public final static OptionType TYPE = new ReportFlowType();

		public FlowPresenter(FormContext context)
		{
			super(context);
		}

		public interface ReportFlowCallback
		{
			public void confirm();
			public void dismiss();
		}

		public abstract void setListener(ReportFlowCallback listener);
		public abstract void bindGame(PackManager packManager, MapStore mapStore, CashStore cashStore, ShopPresenter shop,
			LoginSession login, GameSession session);
	}

	public static abstract class FlowTypeHolder implements WrapperFactory.Provider
	{
		public final OptionType getType()
		{
			return FlowPresenter.TYPE;
		}
	}
}
