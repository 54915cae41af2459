package app.login;

import app.account.status.User;
import app.cache.loader.PageLoader;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.ui.ContactScreen;
import app.chat.discussion.ui.EditorPanel;
import app.chat.discussion.ui.ModeratorMenu;
import app.clan.ui.FriendsPanel;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.StackGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.TextEditor;
import app.ui.menu2.TextLabel;
import chat.commands.ChatView;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.view.container.ContainerView;

/**
 * The messages panel: the server log (ROOT), private messages (PEER), the conference (CONF) and
 * the clan messages (CLAN), one tab each. One instance is shared; reload drops it so the next use
 * builds it again.
 */
public final class CommunicationPanel extends ForwardingView {

	public enum TabKind {
		ROOT,
		PEER,
		CONF,
		CLAN
	}

	/**
	 * Told when the user steps back out of the panel.
	 */
	public interface Listener {
		void onBack();
	}

	public static CommunicationPanel instance;

	public CommunicationPanel(CommunicationContent content) {
		super(content);
	}

	public static CommunicationPanel getInstance() {
		// A panel built for a game that is no longer the running one is built again.
		if (instance == null || instance.getPanelManager().logSource != GameLauncher.ConfigStore.getCurrentGame()) {
			instance = new CommunicationPanel(new CommunicationContent(WrapperHost.defaultCache));
		}
		return instance;
	}

	/**
	 * Drops the shared panel; the next use builds it again.
	 */
	public static void reload() {
		instance = null;
	}

	/**
	 * Opens the private messages between the two users and shows the panel.
	 */
	public static void showTarget(User from, User to) {
		CommunicationPanel panel = getInstance();
		panel.getPanelManager().sender = from;
		panel.getPanelManager().showTab(TabKind.PEER, to, false);
		LayoutFactory.getCachedPanel().setActivePanel(panel);
	}

	public CommunicationContent getPanelManager() {
		return (CommunicationContent) getHost();
	}

	/**
	 * The panel's content: which tab shows which log, and the countdowns to the next preview and
	 * the next login retry. The private and the clan messages are mailboxes (a topic list and the
	 * open topic's log with its editor), the conference is the lobby's chat; the start tab holds
	 * the buttons to them and the moderators' contact. The clan's mailbox shows beside the clan's
	 * page (its members and the requests to join it); a user in no clan gets the clan setup. The
	 * frame stays open while a shown tab's editor is being edited.
	 */
	public static class CommunicationContent extends ForwardingView.Content implements Listener, SetupWindow.SetupListener {
		public final StackGroup root = new StackGroup(1);
		public final GuardedRecorder frame = new GuardedRecorder(this, null);
		public final EventTimer.Listener reconnect = new ReconnectListener(this);
		public ModeratorMenu mailbox, clanMailbox;
		/** The clan's page beside its messages: its members and the requests to join it. */
		public FriendsPanel clanPage;
		public ChatView conference;
		/** The open topic's log, which the preview countdown follows; null while none is open. */
		public PageLoader.RequestState log;
		public TabKind tabKind = TabKind.ROOT;
		public Object key;
		public Object logSource;
		public User sender;
		public boolean pinned;
		public Widget firstPopup, secondPopup, thirdPopup;
		public TextEditor firstEditor, secondEditor, thirdEditor;
		/** Times (ms) at which the preview and the retry are due; 0 when none is due. */
		public long previewAt, retryAt;
		public long previewTime, retryTime;
		/** While the panel shows in the root panel's place: what showed before, and the root panel's Back, given back on Back. */
		public Widget previous;
		public ContainerView.Listener back;

		public CommunicationContent(FormContext form) {
			super(form);
			logSource = GameLauncher.ConfigStore.getCurrentGame();
		}

		@Override
		public Widget getDelegate() {
			return root;
		}

		public void showTab(TabKind kind, Object key, boolean pinned) {
			this.pinned = pinned;
			ContainerView screen = LayoutFactory.getCachedPanel();
			if (!(screen.getTransition() instanceof CommunicationPanel)) { // about to show: Back comes to the panel
				previous = screen.getTransition();
				back = screen.dismissListener;
				screen.setCallback(this::onBack);
			}
			openLog(kind, key, logSource);
		}

		/**
		 * Shows the tab of the kind. A user as the key of the private or clan messages first asks the
		 * mail service for the topic shared with that user; RegisterCallback comes back with it.
		 */
		public void openLog(TabKind kind, Object key, Object source) {
			this.tabKind = kind;
			this.key = key;
			this.logSource = source;
			GameContext game = (GameContext) source;
			if (mailbox == null) {
				build(game);
			}
			User self = sender != null ? sender : ((CachingSource) game.getNetwork().getBaseManager()).getUserId();
			Widget shown;
			log = null;
			switch (ModeSwitchMap.SWITCH_MAP_TYPE[kind.ordinal()]) {
			case 1:
			case 2:
				User owner = kind == TabKind.PEER ? self : game.getNetwork().getBaseManager().getClanTeam();
				if (owner == null || !game.getNetwork().getBaseManager().isLoggedIn()) {
					shown = kind == TabKind.CLAN && game.getNetwork().getBaseManager().isLoggedIn() ? setup(game) : start(game);
					break;
				}
				if (key instanceof User) {
					game.getNetwork().getCookieManager().getOrCreate(owner).request(new RegisterCallback(
							Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "..."), kind, pinned), (User) key);
					return;
				}
				ModeratorMenu view = kind == TabKind.PEER ? mailbox : clanMailbox;
				view.setUser(owner);
				view.setItem((ScopeRef) key);
				log = EditorPanel.EditorPanelState.getState((EditorPanel.EditorPanelState) ((ModeratorMenu.ModeratorMenuImpl) view.getScreen()).editor.editorState());
				shown = LayoutFactory.createVerticalStack(".-", new LoadPreviewTask(this, getContext().createBadgeView(), tabs()), detached(view));
				if (kind == TabKind.CLAN) {
					clanPage.setAccount(owner);
					shown = LayoutFactory.createHorizontalStack("--", detached(clanPage), shown);
				}
				break;
			case 3:
				shown = start(game);
				break;
			default:
				shown = LayoutFactory.createVerticalStack(".-", tabs(), detached(conference));
			}
			frame.setContent(shown);
			root.removeAllChildren();
			root.appendChild(shown);
		}

		/** A view the tabs show again, taken out of the stack it was last shown in. */
		public static Widget detached(Widget view) {
			if (view.getParent() instanceof GuiGroup) {
				((GuiGroup) view.getParent()).removeChild(view);
			}
			return view;
		}

		/** The tabs' views, built once for the running game. */
		public void build(GameContext game) {
			mailbox = new ModeratorMenu((ModeratorMenu.ModeratorMenuBase) obtain(ModeratorMenu.ModeratorMenuBase.TYPE));
			mailbox.setSettings(game);
			clanMailbox = new ModeratorMenu((ModeratorMenu.ModeratorMenuBase) obtain(ModeratorMenu.ModeratorMenuBase.TYPE));
			clanMailbox.setSettings(game);
			clanPage = new FriendsPanel((FriendsPanel.FriendsPanelContent) obtain(FriendsPanel.FriendsPanelContent.TYPE));
			clanPage.setSession(game);
			conference = new ChatView(game.getNetwork().getBaseManager().getLobby().getState());
			firstPopup = ModeratorMenu.ModeratorMenuImpl.getList((ModeratorMenu.ModeratorMenuImpl) mailbox.getScreen());
			firstEditor = EditorPanel.EditorPanelState.getEditor((EditorPanel.EditorPanelState) ((ModeratorMenu.ModeratorMenuImpl) mailbox.getScreen()).editor.editorState());
			secondPopup = ModeratorMenu.ModeratorMenuImpl.getList((ModeratorMenu.ModeratorMenuImpl) clanMailbox.getScreen());
			secondEditor = EditorPanel.EditorPanelState.getEditor((EditorPanel.EditorPanelState) ((ModeratorMenu.ModeratorMenuImpl) clanMailbox.getScreen()).editor.editorState());
			thirdPopup = conference;
			thirdEditor = ((ChatView.ChatViewImpl) conference.getView()).input;
		}

		/** The buttons to the private messages and the conference. */
		public Widget tabs() {
			Button peer = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Messages[i18n]: Messages"));
			peer.setListener(new PeerLogAction(this));
			Button conf = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Conference[i18n]: Conference"));
			conf.setListener(new ConfLogAction(this));
			Button clan = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Clan[i18n]: Clan"));
			clan.setListener(new ClanLogAction(this));
			return LayoutFactory.createHorizontalStack("...", peer, conf, clan);
		}

		/**
		 * The clan tab of a user in no clan: the tabs' buttons over the clan setup, where the user
		 * creates a clan or asks to join one (and retracts the request); once in a clan, the clan
		 * tab opens again.
		 */
		public Widget setup(GameContext game) {
			SetupWindow setup = new SetupWindow(new SetupWindow.SetupPanel(game)).setListener(this);
			setup.showType(User.UserType.CLAN);
			return LayoutFactory.createVerticalStack(".-", tabs(), setup);
		}

		@Override
		public void onSetupResult(User clan) {
			openLog(TabKind.CLAN, null, logSource);
		}

		/**
		 * The start: the tabs' buttons and the moderators' contact; while nobody is signed in, a
		 * countdown to the retry, after which the panel starts over.
		 */
		public Widget start(GameContext game) {
			WeightedLinearLayout start = LayoutFactory.createVerticalGroup(3);
			if (game.getNetwork().getBaseManager().isLoggedIn()) {
				retryAt = 0;
				start.appendChild(tabs());
			} else {
				retryAt = System.currentTimeMillis() + 30000L;
				start.appendChild(new RetryLoginTask(this, getContext().createBadgeView(),
						new TextLabel(PhoneNumberFacade.normalize("NotSignedIn[i18n]: Not signed in."))));
			}
			ContactScreen contact = new ContactScreen((ContactScreen.ContactScreenBase) obtain(ContactScreen.ContactScreenBase.TYPE));
			contact.setSettings(game);
			contact.setUser(sender);
			start.addExpanded(contact);
			return start;
		}

		/** Back: the frame closes unless a shown editor is being edited, and the panel starts over; what showed before shows again. */
		@Override
		public void onBack() {
			frame.dismiss();
			if (frame.dismissed) {
				frame.dismissed = false;
				restart();
				LayoutFactory.getCachedPanel().setCallback(back);
				LayoutFactory.getCachedPanel().setActivePanel(previous);
			}
		}

		/**
		 * Starts over on the root tab.
		 */
		public void restart() {
			openLog(TabKind.ROOT, null, logSource);
		}

		public static Object getLogSource(CommunicationContent c) {
			return c.logSource;
		}

		public static Widget getFirstPopup(CommunicationContent c) {
			return c.firstPopup;
		}

		public static Widget getSecondPopup(CommunicationContent c) {
			return c.secondPopup;
		}

		public static Widget getThirdPopup(CommunicationContent c) {
			return c.thirdPopup;
		}

		public static TextEditor getFirstEditor(CommunicationContent c) {
			return c.firstEditor;
		}

		public static TextEditor getSecondEditor(CommunicationContent c) {
			return c.secondEditor;
		}

		public static TextEditor getThirdEditor(CommunicationContent c) {
			return c.thirdEditor;
		}

		/** Seconds left until the open topic's log is loaded again (as it reloads after 30 s), 0 when it is due or none is open. */
		public static void updatePreviewTime(CommunicationContent c) {
			c.previewAt = c.log != null ? c.log.lastUpdate + 30000L : 0;
			c.previewTime = secondsLeft(c.previewAt);
		}

		public static long getPreviewTime(CommunicationContent c) {
			return c.previewTime;
		}

		/** Seconds left until the next login retry, 0 when it is due or none is set; when it falls due, the panel starts over. */
		public static void updateRetryTime(CommunicationContent c) {
			c.retryTime = secondsLeft(c.retryAt);
			if (c.retryAt != 0 && c.retryTime == 0) {
				c.retryAt = 0;
				c.reconnect.onFinished();
			}
		}

		public static long getRetryTime(CommunicationContent c) {
			return c.retryTime;
		}

		static long secondsLeft(long at) {
			long left = at - System.currentTimeMillis();
			return left > 0 ? (left + 999) / 1000 : 0;
		}
	}
}
