package app.cache.report;

import app.cache.pack.PackManager;
import app.cash.store.CashStore;
import app.game.session.GameSession;
import app.login.LoginSession;
import app.map.download.MapStore;
import app.map.download.ShopPresenter;
import app.ui.container.Component;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * The report flow's presenter: each paint checks the login through a JoinGameCallback, which
 * confirms or dismisses through the listener.
 */
public class ReportFlowImpl extends ReportFlow.FlowPresenter
{
	public ReportFlowCallback listener;

	public PackManager packManager;
	public MapStore mapStore;
	public CashStore cashStore;
	public ShopPresenter shop;
	public LoginSession login;
	public GameSession session;

	public ReportFlowImpl(FormContext context)
	{
		super(context);
	}

	public static ReportFlowCallback presenterOf(ReportFlowImpl flow)
	{
		return flow.listener;
	}

	/** Goes on to the join: the presenter's confirm runs the flow's join task (JoinTask2). */
	public static void join(ReportFlowImpl flow)
	{
		presenterOf(flow).confirm();
	}

	public static GameSession contextOf(ReportFlowImpl flow)
	{
		return flow.session;
	}

	public static ShopPresenter productOf(ReportFlowImpl flow)
	{
		return flow.shop;
	}

	/**
	 * Each paint attaches a new JoinGameCallback to the login session, as JoinGameSession does
	 * with its JoinSessionTask.
	 */
	public void paint(Component component, int x, int y)
	{
		login.attach(new JoinGameCallback(this));
	}

	@Override
	public void setListener(ReportFlowCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public void bindGame(PackManager packManager, MapStore mapStore, CashStore cashStore, ShopPresenter shop,
		LoginSession login, GameSession session)
	{
		this.packManager = packManager;
		this.mapStore = mapStore;
		this.cashStore = cashStore;
		this.shop = shop;
		this.login = login;
		this.session = session;
	}
}
