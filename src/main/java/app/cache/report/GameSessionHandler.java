/*
 * Forwarding view whose wrapped SessionBase builds action buttons for a game session or a match
 * session. The constructors bind the session only after the view is set up. Holder, the concrete
 * base, adds a row of invite controls unless the game is single player. It also adds a broadcast
 * action when access rules allow it or when the user owns an unfinished page. Holder's delegate is
 * a ButtonStateUpdater, so these buttons show only while the bound session is highlighted.
 */
package app.cache.report;

import app.accessrules.AccessRules;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class GameSessionHandler extends ForwardingView
{
	public GameSessionHandler(GameSession session)
	{
		// The default context creates the base from sessionTypeKey, whose factory chain yields a
		// Holder, so the cast holds.
		this((SessionBase) WrapperFactory.defaultContext.create(SessionBase.sessionTypeKey),session);
	}

	public GameSessionHandler(SessionBase base, GameSession session)
	{
		this(base);
		base.bindGameSession(session);
	}

	public GameSessionHandler(SessionBase base, MatchSession match)
	{
		this(base);
		base.bindMatchSession(match);
	}

	public GameSessionHandler(SessionBase base)
	{
		super(base);
	}

	public static class Holder extends SessionBase
	{
		public static GameSession getGameSession(Holder holder)
		{
			return holder.gameSession;
		}

		public static MatchSession getMatchSession(Holder holder)
		{
			return holder.matchSession;
		}

		public GameSession gameSession;
		public MatchSession matchSession;
		/**
		 * Built with this Holder as owner; it reads gameSession and matchSession on every tick.
		 */
		public WeightedLinearLayout buttons = new ButtonStateUpdater(this,4);

		public Holder(FormContext context)
		{
			super(context);
		}

		@Override
		public void bindGameSession(GameSession gameSession)
		{
			// A session whose game feature is off is neither stored nor given buttons, so the
			// updater keeps ignoring it.
			if (gameSession.getGame().getConfig().getFeatures().isGameEnabled())
			{
				this.gameSession = gameSession;

				if (!gameSession.getGame().getConfig().isSinglePlayer())
				{
					WeightedLinearLayout row = LayoutFactory.createHorizontalGroup(4);
					buttons.addChild(new SingleChildFrameLayout(getContext().createScrollGrid(),row));
					row.addChild(InviteMessages.buildPlayInvite(gameSession));
					row.addChild(InviteDialog.createWithTarget(gameSession));
				}

				// && binds tighter than ||, so access to the session alone is enough. The owner
				// check also needs the page to be unfinished: an owner with a finished page gets
				// no broadcast button.
				if (AccessRules.canAccess(gameSession.getSession()) ||
					gameSession.getUserId().equals(gameSession.getPage().getOwner()) &&
						!gameSession.getPage().isFinished())
				{
					buttons.addChild(new SingleChildFrameLayout(getContext().createScrollGrid(),
						new BroadcastAction((BroadcastAction.BroadcastHandler) obtain(BroadcastAction.BroadcastHandler.typeToken),gameSession)));
				}
			}
		}

		public Widget getDelegate()
		{
			return buttons;
		}

		@Override
		public void bindMatchSession(MatchSession matchSession)
		{
			// Same steps as bindGameSession, with the game, page and access check reached through
			// the match's provider and source.
			if (matchSession.getProvider().getGame().getConfig().getFeatures().isMatchEnabled())
			{
				this.matchSession = matchSession;

				if (!matchSession.getProvider().getGame().getConfig().isSinglePlayer())
				{
					WeightedLinearLayout row = LayoutFactory.createHorizontalGroup(4);
					buttons.addChild(new SingleChildFrameLayout(getContext().createScrollGrid(),row));
					row.addChild(InviteMessages.buildGameInvite(matchSession));
					row.addChild(InviteDialog.createWithTarget(matchSession));
				}

				if (AccessRules.canAccess(matchSession.getSource()) ||
					matchSession.getUserId().equals(matchSession.getProvider().getPage().getOwner()) &&
						!matchSession.getProvider().getPage().isFinished())
				{
					buttons.addChild(new SingleChildFrameLayout(getContext().createScrollGrid(),
						new BroadcastAction((BroadcastAction.BroadcastHandler) obtain(BroadcastAction.BroadcastHandler.typeToken),matchSession)));
				}
			}
		}
	}

	public static abstract class SessionTypeHolder implements WrapperFactory.Provider
	{
		public final OptionType getType()
		{
			return SessionBase.sessionTypeKey;
		}
	}

	public static abstract class SessionBase extends ForwardingView.Base
	{
		/**
		 * Static and shared by every instance; the default context creates the session base from
		 * it.
		 */
		public final static OptionType sessionTypeKey = new GameSessionTypeFactory();

		public SessionBase(FormContext context)
		{
			super(context);
		}

		public abstract void bindMatchSession(MatchSession matchSession);
		public abstract void bindGameSession(GameSession gameSession);
	}
}
