/*
 * Drawer page that shows details of a game session or of a single match, with buttons to open
 * players, go to the game and, for permitted users, edit it. Each constructor pairs the page with
 * a GameInfoBase presenter, registers a GameSelectRelay around this page as the presenter's
 * callback, then fills the presenter. The static create methods build the page and draw it in the
 * shared cached panel, and handleLink sends game and play links to the proxy manager while a
 * progress dialog is shown.
 */
package app.cache.report;

import app.accessrules.AccessRules;
import app.game.model.Page;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.game.session.RoomClient;
import app.layout.wrap.WeightedLinearLayout;
import app.game.launch.GameLauncher;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;
import app.ui.dialog2.MenuButton;

/**
 * Show {@link GameSession} or {@link MatchSession} details.
 */
public class GameInfoPage extends ForwardingDrawer {

	public GameSelectionListener listener;

	public GameInfoPage(GameSession cluster) {
		// The cast relies on the presenter created for GameInfoBase.type being a GameInfoBase.
		this((GameInfoBase) Forms.DEFAULT.create(GameInfoBase.type), cluster);
	}

	public static GameSelectionListener getListener(GameInfoPage page) {
		return page.listener;
	}

	public GameInfoPage(GameInfoBase pres, GameSession cluster) {
		super(pres);
		// The relay is registered before the content is filled, so the presenter already has its
		// callback when it builds its buttons.
		pres.setCallback(new GameSelectRelay(this));
		getWrapper().setTournament(cluster);
	}

	public static boolean handleLink(String link) {
		if (link.startsWith("game://") || link.startsWith("play://")) {
			Dialogs.Progress l = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
			if (link.startsWith("game://")) {
				GameLauncher.ConfigStore.getInstance().getServices().getProxyManager().openGameLink(new GameSelectResultHandler(l), link);
			}
			else {
				GameLauncher.ConfigStore.getInstance().getServices().getProxyManager().openPlayLink(new TurnStatusResultHandler(l), link);
			}
			return true;
		}
		return false;
	}

	public GameInfoPage(MatchSession match) {
		this((GameInfoBase) Forms.DEFAULT.create(GameInfoBase.type), match);
	}

	public GameInfoPage(GameInfoBase presenter, MatchSession match) {
		super(presenter);
		presenter.setCallback(new GameSelectRelay(this));
		getWrapper().setGame(match);
	}

	/**
	 * The page is shown for whatever session the room client's newRoomTask returns for the given
	 * page.
	 */
	public static GameInfoPage createFromFactory(RoomClient fac, Page page) {
		return createFromTournament(fac.newRoomTask(page));
	}

	/**
	 * Creates the page for a tournament and shows it.
	 */
	public static GameInfoPage createFromTournament(GameSession cluster) {
		GameInfoPage v = new GameInfoPage(cluster);
		((ContainerView) LayoutFactory.getCachedPanel()).drawWith(v);
		return v;
	}

	/**
	 * Creates the page for a game and shows it.
	 */
	public static GameInfoPage createFromGame(MatchSession game) {
		GameInfoPage v = new GameInfoPage(game);
		((ContainerView) LayoutFactory.getCachedPanel()).drawWith(v);
		return v;
	}

	public interface GameSelectionListener {
		void onSelected(Page page);
	}

	/**
	 * The cast holds because every constructor passes a GameInfoBase to the superclass.
	 */
	@Override
	public GameInfoBase getWrapper() {
		return (GameInfoBase) super.getWrapper();
	}

	public GameInfoPage setListener(GameSelectionListener l) {
		this.listener = l;
		return this;
	}

	public static abstract class GameInfoBase extends ForwardingDrawer.Base {

		public static final OptionType type = new RoundsViewType();

		/**
		 * Callback for presenters.
		 */
		public interface Callback {
			void onSelected(Page game);
		}

		public GameInfoBase(FormContext ctx) {
			super(ctx);
		}

		public abstract void setCallback(Callback c);

		public abstract void setGame(MatchSession match);

		public abstract void setTournament(GameSession cluster);

	}

	public static abstract class GameInfoType implements TypeProvider {

		/**
		 * Final, so every subclass reports the same type that the page's constructors ask Forms to
		 * create.
		 */
		public final OptionType getType() {
			return GameInfoBase.type;
		}

	}

	/**
	 * Default view.
	 * <p>
	 * Can display a {@link GameSession} or a {@link MatchSession}.
	 */
	public static class GameInfoView extends GameInfoBase {

		public final WeightedLinearLayout layout;
		public final CheckBox content;
		public Callback callback;

		public GameInfoView() {
			this(Forms.DEFAULT);
		}

		public static CheckBox getContent(GameInfoView view) {
			return view.content;
		}

		public static Callback getCallback(GameInfoView view) {
			return view.callback;
		}

		public GameInfoView(FormContext ctx) {
			super(ctx);
			// The same layout object is reused and cleared by updateContent; the check box holds
			// it at a fixed size of 420 by 400.
			layout = LayoutFactory.createVerticalGroup(8);

			content = new CheckBox(getTheme().createStateMachine());
			content.setLabel(PhoneNumberFacade.normalize("GameInformation[i18n]: Game Information"));
			content.setContent(LayoutFactory.withFixedSize(layout, 420, 400));
		}

		public static void applyContent(GameInfoView view, GameSession cluster, MatchSession game, String name) {
			view.updateContent(cluster, game, name);
		}

		public void paint(Component parent, int width, int height) {
			parent.attach(content);
		}

		@Override
		public void setCallback(Callback c) {
			this.callback = c;
		}

		@Override
		public void setTournament(GameSession cluster) {
			// No match is given, so the go-to-game button can be primary, and the name comes from
			// the session's page. A null session throws.
			updateContent(cluster, null, cluster.getPage().getName());
		}

		@Override
		public void setGame(MatchSession game) {
			// Uses the match's own tournament and name; the match is also passed on to the player
			// and edit actions.
			updateContent(game.getTournament(), game, game.getName());
		}

		public final void updateContent(GameSession cluster, MatchSession game, String name) {
			layout.clear();

			// Setup options.
			{
				GameSetupPanel.SetupPresenter presenter = (GameSetupPanel.SetupPresenter) obtain(GameSetupPanel.SetupPresenter.typeKey);
				SingleChildFrameLayout l = new SingleChildFrameLayout(getTheme().createScrollGrid(), new GameSetupPanel(presenter, cluster));
				layout.addExpanded(new KineticScroller(l));
			}

			// Players button.
			Button players = null;
			// The button is made only when the format's kind shows players and the format itself
			// does not hide them; otherwise players stays null and an empty grid takes its slot
			// below.
			if (cluster.getRules().getFormat().getKind().showsPlayers() && !cluster.getRules().getFormat().hidesPlayers()) {
				players = new Button(getTheme().createClipper(), PhoneNumberFacade.normalize("Players[i18n]: Players") + "...");
				players.setAction(new GameOpenAction(this, game, cluster));
			}

			// Go-to-game button.
			MenuButton.ButtonKind type = game == null && cluster.getRules().getFormat().getKind().isJoinable() ? MenuButton.ButtonKind.PRIMARY
					: MenuButton.ButtonKind.DEFAULT;
			// The kind chosen above is PRIMARY only when no match is given and the format kind is
			// joinable, for example a session with a joinable format opened through setTournament;
			// in every other case it is DEFAULT.
			MenuButton startButton = new MenuButton((MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE), type);
			startButton.setClickListener(new ClanGameStarter(this, cluster, name));

			// Edit button, or an empty space for users who may not edit.
			Widget row;
			// Permission depends on the owner of the session's page; users who may not edit get an
			// empty container instead, so the row keeps its last slot.
			if (AccessRules.canEdit(cluster.getPage().getOwner())) {
				MenuButton editButton =
						new MenuButton((MenuButton.ButtonPresenter) obtain(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.EDIT);
				editButton.setClickListener(new EditorLaunchTask(this, cluster,
						game, name));
				row = editButton;
			}
			else {
				row = LayoutFactory.createContainerOf(28);
			}

			// The row always holds five widgets in this order: players button or empty grid, a
			// spacer, the go-to-game label, the start button and the edit slot. Keep the array in
			// step with the layout pattern string.
			layout.add(LayoutFactory.createBorderedBox(0x10FFFFFF,
				LayoutFactory.createHorizontalStack(".-...", new Widget[] {
					players != null ? LayoutFactory.withFixedWidth(players, 140) : LayoutFactory.createEmptyGrid(),
					LayoutFactory.createEmptyGrid(),
					LayoutFactory.leftMiddle(LayoutFactory.rightMiddle(new LabelText(getTheme().createAnimationPlayer(), PhoneNumberFacade.normalize("GoToGame[i18n]: Go to Game") + ": "))),
						startButton, row
				})));
		}
	}

}
