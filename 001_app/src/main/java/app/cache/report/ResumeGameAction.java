package app.cache.report;

import app.game.core.client.common.model.GameAccount;
import app.game.core.client.online.lobby.group.net.handle.GroupHandle;
import app.game.core.client.online.session.state.SessionFilter;
import app.game.core.client.online.session.state.SessionInfo;
import app.game.core.client.online.session.state.SessionQuery;
import app.game.core.client.online.session.state.SessionStatus;
import app.game.core.engine.control.IconButton;
import app.game.core.engine.graphics.color.Palette;
import app.clock.sync.DateFormatter;
import app.game.core.engine.ui.UiFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.game.core.engine.ui.text.TextSkin;
import app.game.core.engine.ui.text.font.Fonts;
import app.game.core.engine.ui.text.style.label.TextStyle;
import app.ui.container.Widget;
import app.game.core.engine.ui.widget.basic.control.Label;
import app.game.core.engine.ui.widget.basic.control.Spinner;
import app.game.core.engine.ui.widget.layout.linear.LinearLayout;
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

		c.attach(new ResumeGameRelay(this));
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
	public void launch(GameAccount gameDescription, GroupHandle gameHandle, GroupHandle clubHandle, SessionInfo resumeConfiguration)
	{
		getHost().start(gameDescription, gameHandle, clubHandle, resumeConfiguration);
	}

	public static class ResumeGameTask extends ResumeGameComponent
	{
		public GameAccount server;
		public GroupHandle client;
		public GroupHandle club;
		public ResumeGameComponent.ResumeGameComponentListener listener;
		public SessionStatus state;
		public Label wrapper;
		public SessionStatus stateMatch;
		public DateFormatter match;
		public Label wrapperMatch;
		public long startTime;
		/**
		 * Long.MAX_VALUE means no deadline. It is reset to this on every requestUpdate and set to
		 * now plus 10 minutes when start gets a configuration.
		 */
		public long deadline = Long.MAX_VALUE;
		/**
		 * Created during field initialisation, so it exists before the constructor body runs; 8 is
		 * passed to the layout.
		 */
		public LinearLayout view = new ResumeLayout(this, 8);

		public ResumeGameTask()
		{
			this(Forms.defaultContext);
		}
		public static Label getWrapperMatch(ResumeGameTask a)
		{
			return a.wrapperMatch;
		}
		public static ResumeGameComponent.ResumeGameComponentListener getListener(ResumeGameTask a)
		{
			return a.listener;
		}
		public static DateFormatter getMatch(ResumeGameTask a)
		{
			return a.match;
		}
		public static long getStartTime(ResumeGameTask a)
		{
			return a.startTime;
		}
		public static Label getWrapper(ResumeGameTask a)
		{
			return a.wrapper;
		}
		public static SessionStatus getState(ResumeGameTask a)
		{
			return a.state;
		}
		public static SessionStatus getStateMatch(ResumeGameTask a)
		{
			return a.stateMatch;
		}
		public static long getDeadline(ResumeGameTask a)
		{
			return a.deadline;
		}
		public static void requestUpdateFor(ResumeGameTask a)
		{
			a.requestUpdate();
		}
		public ResumeGameTask(FormContext a)
		{
			super(a);
		}
		public static long setStartTime(ResumeGameTask a, long b)
		{
			a.startTime = b;
			return b;
		}
		public static long setDeadline(ResumeGameTask a, long b)
		{
			a.deadline = b;
			return b;
		}

		/**
		 * Shows a spinner in place of any earlier content, then queries the session state again.
		 */
		public final void reset()
		{
			this.view.clear();
			this.view.addCentered(new Spinner(getContext().spinnerStyle()));

			requestUpdate();
		}
		public final void requestUpdate()
		{
			// The deadline is cleared before the query starts, so a stale deadline cannot apply
			// while the query is pending.
			this.deadline = Long.MAX_VALUE;

			// start must have set server, client and club before this runs; otherwise server is
			// null here.
			SessionQuery.run(new ResumeStateCallback(this), this.server.getProfile().getId(), SessionFilter.Kind.JOINED, this.client, this.club);
		}
		public static SessionStatus setStateMatch(ResumeGameTask a, SessionStatus b)
		{
			a.stateMatch = b;
			return b;
		}
		public Widget getDelegate()
		{
			return view;
		}
		public static void handleResumeConfigurationFor(ResumeGameTask a, SessionInfo b)
		{
			a.handleResumeConfiguration(b);
		}
		@Override
		public void attach(ResumeGameComponent.ResumeGameComponentListener a)
		{
			this.listener = a;
		}
		@Override
		public void start(GameAccount b, GroupHandle d1, GroupHandle d2, SessionInfo a)
		{
			this.server = b;
			this.client = d1;
			this.club = d2;

			if (a != null)
			{
				handleResumeConfiguration(a);

				deadline = DateFormatter.now() + 600000L; // 10 minutes
			}
			else
			{
				reset();
			}
		}
		public final void handleResumeConfiguration(SessionInfo a)
		{
			view.clear();

			// first is the status and second is the matching time. The time is only kept when the
			// status ranks before EMPTY.
			Pair<SessionStatus, DateFormatter> b = SessionStatus.evaluate(a, client, club);

			this.state = b.first();
			this.wrapper = new Label(getContext().labelStyle());
			this.stateMatch = null;
			this.view.add(UiFactory.center(this.wrapper));
			this.view.addCentered(UiFactory.filler());

			// This depends on enum order: only statuses declared before EMPTY get the highlighted
			// "*" marker and a match time.
			if (this.state.ordinal() < SessionStatus.EMPTY.ordinal())
			{
				this.match = b.second();
				this.wrapperMatch = new Label(new TextStyle(new TextStyle.Params(Fonts.getDefault(), TextSkin.get().getDefaultSize(), ((TextStyle) wrapper.getStyle()).getFont(), Palette.HIGHLIGHT, Palette.OUTLINE)), "*");
				// Long.MIN_VALUE marks that the start time is not yet known.
				this.startTime = Long.MIN_VALUE;

				this.view.add(UiFactory.alignEnd(this.wrapperMatch));
			}

			// The style is cast through Object, so a wrong style type only fails at run time.
			IconButton t = new IconButton((IconButton.Style) (Object) getStyle(IconButton.Style.PRIMARY), IconButton.Mode.DEFAULT);

			t.setState(WidgetState.ENABLED);
			// The listener holds the given configuration, so a click resumes exactly the session
			// shown.
			t.setListener(new ResumeButtonListener(this, a));

			this.view.add(UiFactory.spacer(5));
			this.view.add(UiFactory.size(t, 50, 50));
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
		public static final OptionType type = new ResumeTypeToken2();

		public ResumeGameComponent(FormContext a)
		{
			super(a);
		}
		public abstract void start(GameAccount g, GroupHandle h1, GroupHandle h2, SessionInfo a);
		public abstract void attach(ResumeGameComponentListener a);

		public interface ResumeGameComponentListener
		{
			void execute(SessionInfo gameHandle);
		}
	}
	public interface ResumeGameHandler
	{
		void execute(SessionInfo gameSettings);
	}
}
