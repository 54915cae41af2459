/*
 * Wraps a BroadcastHandler in a ForwardingView and binds it to either a MatchSession or a
 * GameSession, depending on the constructor used. BroadcastTask is the concrete handler. It builds
 * a vertical layout holding an announce label, a BroadcastItem button that starts disabled, a
 * spacer and an explanatory label, and getDelegate returns that layout. BroadcastItem and
 * BroadcastClickAction read the bound session through the static getters. The static
 * lastBroadcastTime and broadcastCooldownMs are shared by all instances: a click stamps the time,
 * and BroadcastItem enables the button only once the cooldown has passed.
 */
package app.cache.report;

import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.menu2.LabelWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.WidgetState;

/**
 * Handler to broadcast a room.
 */
public class BroadcastAction extends ForwardingView
{
	/**
	 * Long.MIN_VALUE means nothing has been sent yet. MIN_VALUE + 150000 stays far below any
	 * current time and does not overflow, so the first cooldown check passes.
	 */
	public static long lastBroadcastTime = Long.MIN_VALUE;
	/**
	 * 150 * 1000 = 150000. This is added to lastBroadcastTime and compared with
	 * DateFormatter.now().
	 */
	public static long broadcastCooldownMs = 150L * 1000L;

	public BroadcastAction(BroadcastHandler a, MatchSession view)
	{
		this(a);
		// this(a) has already run super, so the handler is bound only after the view wraps it.
		a.attachListener(view);
	}

	public BroadcastAction(BroadcastHandler a, GameSession target)
	{
		this(a);
		a.attachTarget(target);
	}

	public BroadcastAction(BroadcastHandler a)
	{
		super(a);
	}

	public static class BroadcastTask extends BroadcastHandler
	{
		public GameSession target;
		public MatchSession view;
		/**
		 * Despite its name, this field is the layout that getDelegate returns, not a callback.
		 */
		public WeightedLinearLayout listener = LayoutFactory.createVerticalGroup(4);

		public BroadcastTask(FormContext c)
		{
			super(c);
			BroadcastItem wb = new BroadcastItem(this, getContext().createClipper(), PhoneNumberFacade.normalize("Broadcast[i18n]: Broadcast"));

			// The button starts disabled. BroadcastItem.attach enables it only when the session
			// qualifies and the cooldown has passed.
			wb.setState(WidgetState.DISABLED);
			wb.setClickListener(new BroadcastClickAction(this, wb));

			listener.add(LayoutFactory.createHorizontalStack("-.", new Widget[]{

					LayoutFactory.uniformMargin(LayoutFactory.fillXMiddle(LayoutFactory.centerMiddle(new LabelText(PhoneNumberFacade.normalize("AnnounceInChat[i18n]: Announce in Chat") + ":"))), 12),
					LayoutFactory.withFixedWidth(wb, 120)

			}));

			listener.add(LayoutFactory.createContainerOf(5));
			listener.add(LayoutFactory.uniformMargin(

					LayoutFactory.fillXMiddle(new LabelWidget(getContext().createListAdapter(), null, PhoneNumberFacade.normalize("BroadcastingGameAlsoKeepAliveETC[i18n]: Broadcasting a game also serves as keep-alive preventing a game from auto-deletion. Don't spam!")))

			, 12));

		}
		public static MatchSession getView(BroadcastTask a)
		{
			return a.view;
		}
		public static GameSession getTarget(BroadcastTask a)
		{
			return a.target;
		}
		@Override
		public void attachTarget(GameSession a)
		{
			// Setting one session clears the other, so after either attach call at most one of
			// target and view is non-null.
			this.target = a; view = null;
		}
		public Widget getDelegate()
		{
			return listener;
		}
		@Override
		public void attachListener(MatchSession a)
		{
			// This mirrors attachTarget: a MatchSession replaces any GameSession previously bound.
			target = null; this.view = a;
		}
	}
	public abstract static class BroadcastTypeBase implements Forms.ViewProvider
	{
		public final OptionType getType()
		{
			return BroadcastHandler.typeToken;
		}
	}
	public abstract static class BroadcastHandler extends ForwardingView.View
	{
		public static final OptionType typeToken = new TurnBasedType();

		public BroadcastHandler(FormContext a)
		{
			super(a);
		}

		public abstract void attachListener(MatchSession a);

		public abstract void attachTarget(GameSession a);
	}
}
