/*
 * Wraps a ResumeGameComponent in a ForwardingView. The constructor attaches a GameListForwarder,
 * and launch forwards its arguments to the component's start. ResumeGameTask is the concrete
 * component. start stores the GameContext and the two Speed values. If a RoomState is supplied, it
 * builds the status view at once and sets a deadline. Otherwise reset shows a loading animator and
 * requestUpdate asks PlayStarter for joined games through a GamesListCallback.
 * handleResumeConfiguration derives a TurnStatus from the room, builds the status label, adds a
 * timer label for some statuses, and adds a primary button handled by GameSelectAction. The static
 * getters and setters expose the task's fields.
 */
package app.cache.report;

import app.game.context.GameContext;
import app.clock.timing.SpeedRule;
import app.lobby.roomstate.GameJoinEvents;
import app.lobby.roomstate.RoomState;
import app.lobby.roomstate.PlayStarter;
import app.lobby.roomstate.TurnStatus;
import app.ui.dialog2.MenuButton;
import app.font.load.ViewFactory;
import app.clock.sync.DateFormatter;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.advice.label.LabelView;
import font.bitmap.Justification;
import app.ui.layout.value.Insets;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.dialog2.LoadingAnimator;
import app.ui.state.WidgetState;
import app.id.Pair;

/**
 * Handler to resume a game.
 */
public class ResumeGameAction extends ForwardingView
{
	public ResumeGameHandler action;

	public ResumeGameAction(ResumeGameComponent c)
	{
		super(c);

		// The forwarder is attached before launch can call start, so results from the component
		// have a listener.
		c.attach(new GameListForwarder(this));
	}
	public static ResumeGameHandler getAction(ResumeGameAction a)
	{
		return a.action;
	}
	public ResumeGameComponent getHost()
	{
		return (ResumeGameComponent) super.getHost();
	}
	public ResumeGameAction setAction(ResumeGameHandler a)
	{
		this.action = a;

		return this;
	}
	public void launch(GameContext gameDescription, SpeedRule.Speed gameHandle, SpeedRule.Speed clubHandle, RoomState resumeConfiguration)
	{
		getHost().start(gameDescription, gameHandle, clubHandle, resumeConfiguration);
	}

	public static class ResumeGameTask extends ResumeGameComponent
	{
		public GameContext server;
		public SpeedRule.Speed client;
		public SpeedRule.Speed club;
		public ResumeGameComponent.ResumeGameComponentListener listener;
		public TurnStatus state;
		public LabelText wrapper;
		public TurnStatus stateMatch;
		public DateFormatter match;
		public LabelText wrapperMatch;
		/**
		 * handleResumeConfiguration resets this to Long.MIN_VALUE whenever a timer label is
		 * created. The static accessors read and write it.
		 */
		public long startTime;
		/**
		 * Long.MAX_VALUE means no deadline. requestUpdate restores it, and start sets it only when
		 * a RoomState is supplied.
		 */
		public long deadline = Long.MAX_VALUE;
		public ResumeGameTicker view = new ResumeGameTicker(this, 8);

		public ResumeGameTask()
		{
			this(Forms.defaultContext);
		}
		public static LabelText getTimerLabel(ResumeGameTask a)
		{
			return a.wrapperMatch;
		}
		public static ResumeGameComponent.ResumeGameComponentListener getListener(ResumeGameTask a)
		{
			return a.listener;
		}
		public static DateFormatter getGame(ResumeGameTask a)
		{
			return a.match;
		}
		public static long getLastSeconds(ResumeGameTask a)
		{
			return a.startTime;
		}
		public static LabelText getStatusLabel(ResumeGameTask a)
		{
			return a.wrapper;
		}
		public static TurnStatus getStatus(ResumeGameTask a)
		{
			return a.state;
		}
		public static TurnStatus getShownStatus(ResumeGameTask a)
		{
			return a.stateMatch;
		}
		public static long getDeadline(ResumeGameTask a)
		{
			return a.deadline;
		}
		public static void reload(ResumeGameTask a)
		{
			a.requestUpdate();
		}
		public ResumeGameTask(FormContext a)
		{
			super(a);
		}
		public static long setLastSeconds(ResumeGameTask a, long b)
		{
			a.startTime = b;
			return b;
		}
		public static long setDeadline(ResumeGameTask a, long b)
		{
			a.deadline = b;
			return b;
		}

		public final void reset()
		{
			this.view.clear();
			// Each reset adds a new loading animator after clearing the view.
			this.view.addExpanded(new LoadingAnimator((LoadingAnimator.LoadingAnimatorPresenter) obtain(LoadingAnimator.LoadingAnimatorPresenter.TYPE)));

			requestUpdate();
		}
		public final void requestUpdate()
		{
			// Clearing the deadline first means a deadline left from an earlier configured start
			// does not apply while the list reloads.
			this.deadline = Long.MAX_VALUE;

			// server must already be set by start, or this dereference throws
			// NullPointerException. reload and reset both reach this line.
			PlayStarter.start(new GamesListCallback(this), this.server.getNetwork().getProxyManager(), GameJoinEvents.JoinStatus.JOINED, this.client, this.club);
		}
		public static TurnStatus setShownStatus(ResumeGameTask a, TurnStatus b)
		{
			a.stateMatch = b;
			return b;
		}
		public Widget getDelegate()
		{
			return view;
		}
		public static void applyConfig(ResumeGameTask a, RoomState b)
		{
			a.handleResumeConfiguration(b);
		}
		@Override
		public void attach(ResumeGameComponent.ResumeGameComponentListener a)
		{
			this.listener = a;
		}
		@Override
		public void start(GameContext b, SpeedRule.Speed d1, SpeedRule.Speed d2, RoomState a)
		{
			this.server = b;
			this.client = d1;
			this.club = d2;

			// A supplied configuration skips the network request. A null one goes through reset
			// and PlayStarter instead.
			if (a != null)
			{
				handleResumeConfiguration(a);

				// Only this path sets a finite deadline, 600000 after the current
				// DateFormatter.now().
				deadline = DateFormatter.now() + 600000L; // 10 minutes
			}
			else
			{
				reset();
			}
		}
		public final void handleResumeConfiguration(RoomState a)
		{
			// This removes the loading animator or an earlier status view before rebuilding.
			view.clear();

			Pair<TurnStatus, DateFormatter> b = TurnStatus.statusOfAll(a, client, club);

			this.state = b.getFirst();
			this.wrapper = new LabelText(getContext().createAnimationPlayer());
			// The shown status is cleared on every rebuild, while state holds the newly computed
			// status.
			this.stateMatch = null;
			this.view.add(LayoutFactory.centerMiddle(this.wrapper));
			this.view.addExpanded(LayoutFactory.createEmptyGrid());

			// This depends on enum declaration order: only statuses declared before EMPTY get the
			// timer label. match, wrapperMatch and startTime change only here, so for other
			// statuses they keep their previous values.
			if (this.state.ordinal() < TurnStatus.EMPTY.ordinal())
			{
				this.match = b.getSecond();
				// The timer label starts with "*" as its text.
				this.wrapperMatch = new LabelText(new LabelView(new LabelView.LabelAppearance(Insets.zero(), ViewFactory.getInstance().getDefaultTextSize(), 0xFFFFFF00, Justification.CENTRED, Justification.CENTRED)), "*");
				this.startTime = Long.MIN_VALUE;

				this.view.add(LayoutFactory.rightMiddle(this.wrapperMatch));
			}

			MenuButton t = new MenuButton((MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.PRIMARY);

			t.setState(WidgetState.ENABLED);
			// The button's action receives this task and the same RoomState used to build the
			// view.
			t.setListener(new GameSelectAction(this, a));

			this.view.add(LayoutFactory.createContainerOf(5));
			// The spacer of 5 separates the button, which is fixed at 50 by 50.
			this.view.add(LayoutFactory.withFixedSize(t, 50, 50));
		}
	}
	public abstract static class ResumeTypeBase implements Forms.ViewProvider
	{
		public final OptionType getType()
		{
			return ResumeGameComponent.type;
		}
	}
	public abstract static class ResumeGameComponent extends ForwardingView.View
	{
		/**
		 * ResumeTypeToken2's factory, ResumeTypeFactory, creates ResumeGameTask instances for this
		 * type.
		 */
		public static final OptionType type = new ResumeTypeToken2();

		public ResumeGameComponent(FormContext a)
		{
			super(a);
		}
		public abstract void start(GameContext g, SpeedRule.Speed h1, SpeedRule.Speed h2, RoomState a);
		public abstract void attach(ResumeGameComponentListener a);

		public interface ResumeGameComponentListener
		{
			void onResult(RoomState gameHandle);
		}
	}
	public interface ResumeGameHandler
	{
		void onResult(RoomState gameSettings);
	}
}
