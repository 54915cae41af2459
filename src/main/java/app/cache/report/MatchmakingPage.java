/*
 * Matchmaking page that forwards its work to a host view. By default the host is built from
 * MatchmakingPageBase.TYPE, a CreatePageType whose factory makes a CreateView. The page keeps the
 * speed range and its own listener, and show passes the range to the host. CreateView rebuilds its
 * panel on each show, with join and create rows and, for speeds up to rapid, a quick-join row.
 */
package app.cache.report;

import static app.ui.layouts.LayoutFactory.*;

import app.clock.timing.SpeedRule;
import app.clock.timing.SpeedRule.Speed;
import app.graphics.style.DividerStyle;
import app.phone.util.PhoneNumberFacade;
import app.game.context.GameContext;
import app.game.session.RoomClient;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.container.label.Divider;
import app.ui.menu2.LabelWidget;
import app.ui.menu2.TextLabel;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.schedule.MatchmakingScreen;
import app.ui.schedule.TimerPanel;
import app.ui.state.ButtonState;
import app.ui.dialog2.MenuButton;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Wrappers;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class MatchmakingPage extends ForwardingView {
	public MatchmakingPage.Listener listener;

	/**
	 * Lower bound of the speed range last passed to show; it is null until show is called.
	 */
	public Speed less;

	/**
	 * Upper bound of the speed range last passed to show.
	 */
	public Speed greaterOrEqual;

	public MatchmakingPage() {
		// Creates the host through the default context from the CreatePageType. The cast assumes
		// that the factory returns a MatchmakingPageBase.
		this((MatchmakingPage.MatchmakingPageBase) Wrappers.DEFAULT_CONTEXT.create(MatchmakingPage.MatchmakingPageBase.TYPE));
	}

	@Override
	public MatchmakingPage.MatchmakingPageBase getHost() {
		return (MatchmakingPage.MatchmakingPageBase) super.getHost();
	}

	public MatchmakingPage(MatchmakingPage.MatchmakingPageBase view) {
		super(view);

		// The host's events go through a ReportDelegate built around this page, so the host needs
		// no direct reference to the page's listener.
		view.setListener(new ReportDelegate(this));
	}

	public static MatchmakingPage.Listener getListener(MatchmakingPage page) {
		return page.listener;
	}

	public MatchmakingPage setListener(MatchmakingPage.Listener l) {
		this.listener = l;
		return this;
	}

	/**
	 * The range is stored here before delegating, so it stays readable from the page after the
	 * host has drawn it.
	 */
	public void show(GameContext context, Speed less, Speed greaterOrEqual, LobbyGameListView toggle) {
		this.less = less;
		this.greaterOrEqual = greaterOrEqual;
		getHost().show(context, less, greaterOrEqual, toggle);
	}

	public static class CreateView extends MatchmakingPage.MatchmakingPageBase {

		/**
		 * Vertical group with spacing 8 that serves as this view's delegate widget; show fills it.
		 */
		public WeightedLinearLayout panel = createVerticalGroup(8);
		public MatchmakingPage.MatchmakingPageBase.Listener listener;

		public CreateView(FormContext context) {
			super(context);
		}

		public static MatchmakingPage.MatchmakingPageBase.Listener getListener(MatchmakingPage.CreateView view) {
			return view.listener;
		}

		public Widget getDelegate() {
			return panel;
		}

		@Override
		public void show(GameContext context, Speed less, Speed greaterOrEqual, LobbyGameListView toggle) {
			WeightedLinearLayout content = panel;
			// Clearing first keeps rows from piling up when show is called more than once.
			content.clear();

			MenuButton joinButton = new MenuButton(MenuButton.ButtonKind.JOIN);
			joinButton.setState(ButtonState.ACTIVE);
			// The join button starts active, and its handler receives the speed range captured at
			// this call.
			joinButton.setClickListener(new ConfirmCallback2(this, less, greaterOrEqual));

			MenuButton createButton = new ChoosingDialogListener(this, MenuButton.ButtonKind.MAKE, toggle);
			// The create button starts inactive. Its handler is given the button itself, so the
			// handler can change the button's state later.
			createButton.setState(ButtonState.INACTIVE);
			createButton.setClickListener(new SyncTask(this, createButton, less, greaterOrEqual, toggle));

			Widget titlePanel = createVerticalStack("...", new Widget[]{
					createHorizontalStack("-.", new Widget[]{
							emphasized(uniformMargin(new TextLabel(PhoneNumberFacade.translate("JoinAGame[i18n]: Join a Game") + ": "), 10)),
							joinButton}),
					new Divider(DividerStyle.DEFAULT),
					createHorizontalStack("-.", new Widget[]{
							emphasized(uniformMargin(new TextLabel(PhoneNumberFacade.translate("Create[i18n]: Create") + ": "), 10)),
							createButton})});

			content.add(new SingleChildFrameLayout(titlePanel));
			// The quick-join row appears only for a non-null lower bound whose ordinal is at or
			// below RAPID_SPEED. RAPID_SPEED itself shows the row, a speed declared after it hides
			// the row, and null hides it.
			if (less != null && less.ordinal() <= SpeedRule.RAPID_SPEED.ordinal()) {
				Widget title = createVerticalStack("..", new Widget[]{
						emphasized(new TextLabel(PhoneNumberFacade.translate("QuickJoin[i18n]: Quick Join") + ": ")),
						fillXMiddle(new LabelWidget(PhoneNumberFacade.translate("AutomaticMatchmakingServiceETC[i18n]: Automatic matchmaking service.")))
					});

				Widget quickTitlePanel = createHorizontalStack("-...", new Widget[]{
						emphasized(uniformMargin(title, 10)),
						new TimerPanel(context, less, greaterOrEqual),
						createContainerOf(5),
						MatchmakingScreen.createView(context, less, greaterOrEqual)});

				content.add(new SingleChildFrameLayout(quickTitlePanel));
			}
		}

		@Override
		public void setListener(MatchmakingPage.MatchmakingPageBase.Listener l) {
			this.listener = l;
		}
	}

	/**
	 * Base for factories of matchmaking hosts; each reports the shared CreatePageType instance as
	 * its type.
	 */
	public abstract static class PageTypeBase implements Typed {

		public final OptionType getType() {
			return MatchmakingPage.MatchmakingPageBase.TYPE;
		}
	}

	public abstract static class MatchmakingPageBase extends ForwardingView.Base {

		/**
		 * One shared instance, used both to create the default host and as the type that
		 * PageTypeBase returns.
		 */
		public static final OptionType TYPE = new CreatePageType();

		public MatchmakingPageBase(FormContext context) {
			super(context);
		}

		public abstract void show(GameContext arg0, Speed arg1, Speed arg2, LobbyGameListView arg3);

		public abstract void setListener(MatchmakingPage.MatchmakingPageBase.Listener arg0);

		/**
		 * Events from host to page: a room change or a new speed range.
		 */
		public interface Listener {

			void onRoomChanged(RoomClient arg0);

			void onSpeedChanged(Speed arg0, Speed arg1);
		}
	}

	/**
	 * Events from page to owner. The methods match the host Listener, but the two interfaces are
	 * separate types.
	 */
	public interface Listener {

		void onRoomChanged(RoomClient arg0);

		void onSpeedChanged(Speed arg0, Speed arg1);
	}

}
