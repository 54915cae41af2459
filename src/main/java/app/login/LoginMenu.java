package app.login;

import app.accessrules.AccessRules;
import app.nav.AppContext;
import app.game.context.GameContext;
import app.layout.ThreeSegmentViews;
import app.mesh.layout.Orientation;
import app.online.OnlineMenu;
import app.phone.util.PhoneNumberHelper;
import app.chat.roster.UserManager;
import app.account.status.Account;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.mesh.Alignment;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Wraps a LoginMenuBase view; the view is built once, in the constructor, against the given game
 * context.
 */
public class LoginMenu extends ForwardingView {

	/** Use the default caching context to get a view. */
	public LoginMenu(GameContext controller) {
		// Takes the view cached under LoginMenuBase.TYPE and casts it, so the cache must hold a
		// LoginMenuBase for that key.
		this((LoginMenuBase) WrapperHost.defaultCache.obtain(LoginMenuBase.TYPE), controller);
	}

	/** Uses the supplied view instance. */
	public LoginMenu(LoginMenuBase access, GameContext controller) {
		super(access);
		// Builds after super so the forwarding view already holds the instance it will show.
		access.build(controller);
	}

	/** Login menu base view. */
	public abstract static class LoginMenuBase extends ForwardingView.View {

		/** View caching key. */
		public static final OptionType TYPE = new LoginMenuType();

		public LoginMenuBase(FormContext context) {
			super(context);
		}

		/** Builds the view user interface. */
		public abstract void build(GameContext controller);

	}

	/** Internal implementation. */
	public static class LoginMenuView extends LoginMenuBase {

		/** Menu items. */
		public ThreeSegmentViews menuItems;

		/** The menu. */
		public SingleChildFrameLayout loginMenu;

		/** User account name. */
		public LabelText userLabel;

		/** Game context for future references. */
		public GameContext controller;

		/** Instantiates from the default caching context. */
		public LoginMenuView(ThreeSegmentViews menuItems) {
			this(WrapperHost.defaultCache, menuItems);
		}

		/** Construction with a specific context. */
		public LoginMenuView(FormContext context, ThreeSegmentViews menuItems) {
			super(context);
			this.menuItems = menuItems;

			// the wrapper for the menu
			loginMenu = new SingleChildFrameLayout(getContext().createScrollGrid());
		}

		/** Implements building the view. */
		@Override
		public void build(GameContext controller) {
			// Kept so showUserName can later read the session user from the same context.
			this.controller = controller;

			// labels
			userLabel = new LabelText(getContext().createAnimationPlayer());
			// containers for the menu items
			final WeightedLinearLayout noSession = LayoutFactory.createVerticalGroup(8);
			// Two stacks that swap with login state: noSession shows login and the online menu,
			// inSession shows the user name and logout.
			final WeightedLinearLayout inSession = LayoutFactory.createVerticalGroup(8);

			// Just ONE button which registers or logs in...
			Button selectNewGameMode = new Button(getContext().createClipper(), menuItems.getLoginIcon());
			selectNewGameMode.setAlignment(Alignment.CENTER);
			// Both listeners get both stacks so they can flip their visibility when the session
			// changes.
			selectNewGameMode.setListener(new LoginButtonListener(this, controller, noSession, inSession));

			// logout menu button
			Button logOutButton = new Button(getContext().createClipper(), menuItems.getLogoutIcon());
			logOutButton.setListener(new LogoutButtonListener(this, controller, noSession, inSession));

			// add menu items to the view
			boolean hasAccountService = AppContext.get().getChatContext() != null;
			// Without an account service the label offers registering too; with one it reads only
			// "Login".
			String translation = "LoginRegister[i18n]: Login or Register";
			if (hasAccountService)
				translation = "Login[i18n]: Login";
			// The login button sits in a fixed 50 by 50 box, followed by a 5 gap and the label.
			final Widget columnDimension = LayoutFactory.createColumnBox(selectNewGameMode, 50, 50);
			Widget login = LayoutFactory.createHorizontalStack("..-", new Widget[] { columnDimension, LayoutFactory.createContainerOf(5),
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberHelper.translate(translation) + "...")) });
			noSession.add(LayoutFactory.withTintedBorder(login));

			// add the online menu
			noSession.add(OnlineMenu.create(controller));

			// then have the piece the user name and log out button together on the second split
			final Widget selected = LayoutFactory.createHorizontalStack("..-..", new Widget[] { LayoutFactory.createContainerOf(11),
					LayoutFactory.leftMiddle(userLabel), LayoutFactory.createEmptyGrid(),
					LayoutFactory.wrapMargin(LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(), PhoneNumberHelper.translateCaption("Logout[i18n]: Logout")))),
					LayoutFactory.createColumnBox(logOutButton, 50, 50) });
			inSession.add(selected);

			// the server dashboard button
			Widget serverToolsMenu = null;
			// The dashboard row is made only for server admins; for others the third slot gets an
			// empty widget.
			if (AccessRules.isServerAdmin(controller.getNetwork().getBaseManager())) {
				// the server dashboard
				Button fetchDashboard = new Button("\u2605");
				fetchDashboard.setListener(new DashboardButtonListener(this, controller));
				// create the layout for the dashboard menu
				serverToolsMenu = LayoutFactory.createVerticalStack("..", new Widget[] { LayoutFactory.withSmallBorder(new Slider(getContext().createLinearPainter(), Orientation.VERTICAL)), LayoutFactory.createHorizontalStack("...", new Widget[] { LayoutFactory.leftMiddle(fetchDashboard),
						LayoutFactory.createContainerOf(8), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(), PhoneNumberHelper.translate("ServerDashboard[i18n]: Server Dashboard")))) }) });
			}

			// adjust the visibility in case we're already logged in
			if (controller.getServices().getBaseManager().isLoggedIn()) {
				// Exactly one of the two stacks is visible at a time; the listeners must keep that
				// rule.
				noSession.setVisibility(Visibility.HIDDEN);
				inSession.setVisibility(Visibility.VISIBLE);
			} else {
				noSession.setVisibility(Visibility.VISIBLE);
				inSession.setVisibility(Visibility.HIDDEN);
			}

			// finally add the menu to the dummy frame
			loginMenu.setChild(
					LayoutFactory.createVerticalStack("--.", new Widget[] { noSession, inSession, serverToolsMenu == null ? LayoutFactory.createEmptyGrid() : serverToolsMenu }));

			// show the user name when already logged in
			if (controller.getServices().getBaseManager().isLoggedIn())
				showUserName();

		}

		/**
		 * The frame holding the whole menu; its child is set only by build, so before build it is
		 * empty.
		 */
		public Widget getDelegate() {
			return loginMenu;
		}

		/** Refreshes the shown user name. */
		public static void refresh(LoginMenu.LoginMenuView view) {
			// Static entry for callers holding the impl; needs build to have run, since controller
			// and userLabel are set there.
			view.showUserName();
		}

		/** Helper to show the logged in user name. */
		public final void showUserName() {
			// With no user the label keeps its old text, so a logout does not blank it here.
			Account session = controller.getServices().getBaseManager().getLoggedInUserSnapshot();
			if (session != null)
				userLabel.setText(PhoneNumberHelper.parseFormat("{TINT:80ffffff}User:{/TINT} " + session.getDescription()));
		}
	}

	/** Creates the instance. */
	public abstract static class LoginMenuFactory implements WrapperHost.Factory {

		/** Returns the view type. */
		public final OptionType getType() {
			// Every factory of this kind maps to the one shared cache key.
			return LoginMenuBase.TYPE;
		}
	}
}
