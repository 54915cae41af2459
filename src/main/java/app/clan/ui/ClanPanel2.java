/*
 * Wraps a profile panel for a user, clan or team and forwards setup calls to it. The constructor
 * gives the panel a RefreshTask callback, then the session and signed-in user, then the shown
 * group, and open draws the result into a cached container. The Menu implementation stores these
 * values. Each paint calls populate, which evicts the group from the base manager, shows a loading
 * label and starts a fetch with a UserInfoLoadCallback. buildMenu later replaces the list with an
 * action column and a scrollable split layout of profile, rating, awards and team or member views.
 * update must run before populate, because populate reads the session.
 */
package app.clan.ui;

import app.account.contact.ContactStatus;
import app.account.status.Account;
import app.account.status.Doc;
import app.account.status.User;
import app.account.status.User.UserType;
import app.accessrules.AccessRules;
import app.award.ui.AwardsListScreen;
import app.clan.ranking.ui.RatingPresenter;
import app.crypto.identity.Permissions;
import app.emoticon.FontFactory;
import app.id.Pair;
import app.layout.wrap.WeightedLinearLayout;
import app.map.vector.Glyph;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.game.context.GameContext;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layout2.ImageCell;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.TextLabel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class ClanPanel2 extends ForwardingDrawer {

	public Listener listener;
	
	public ClanPanel2(GameContext session, User me, User group) {
		// Creates the panel from the default form context using PanelBase.defaultType; the cast
		// only holds if that context produces a PanelBase for this type.
		this((PanelBase) Forms.DEFAULT_CONTEXT.create(PanelBase.defaultType), session, me, group);
	}

	public ClanPanel2(PanelBase view, GameContext session, User me, User group) {
		super(view);
		// The callback is installed before update and updateGroup, so the panel has it before it
		// holds any session or group.
		view.setListener(new RefreshTask(this));
		update(session, me);
		updateGroup(group);
	}
	
	public static ClanPanel2 create(GameContext session, User user) {
		// Reads the signed-in user from the base manager, which must be a CachingSource for the
		// cast to succeed.
		return open(session, ((CachingSource) session.getServices().getBaseManager()).getCurrentUser(), user);
	}

	public static ClanPanel2 open(GameContext session, User me, User group) {
		ClanPanel2 panel = new ClanPanel2(session, me, group);
		((ContainerView) LayoutFactory.getCachedPanel()).drawWith(panel);
		return panel;
	}
	
	public interface Listener {
		void onChanged();
	}
	
	/**
	 * Returns this so calls can be chained, as in open(session, me, group).setListener(l).
	 */
	public ClanPanel2 setListener(final Listener listener) {
		this.listener = listener;
		return this;
	}
	
	@Override
	public PanelBase getWrapper() {
		// This narrowing cast is valid because every constructor path passes a PanelBase to super.
		return (PanelBase) super.getWrapper();
	}
	
	/**
	 * Static accessor that lets other classes read the listener field through the panel.
	 */
	public static Listener getListener(ClanPanel2 panel) {
		return panel.listener;
	}
	
	// sets the session and the signed-in user
	public void update(GameContext session, User me) {
		getWrapper().update(session, me); 
	}
	
	// sets the shown user, clan or team
	public void updateGroup(User group) {
		getWrapper().updateGroup(group);
	}

	/**
	 * Subclasses report PanelBase.defaultType, the same key the default ClanPanel2 constructor
	 * uses to create its panel.
	 */
	public abstract static class Typed implements Forms.TypeProvider {
		public final OptionType getType() {
			return PanelBase.defaultType;
		}
	}

	/**
	 * Panel that shows a user, clan or team profile with its actions.
	 */
	public static abstract class PanelBase extends ForwardingDrawer.Base {
	
		public static final OptionType defaultType = new ProfileFormTypeImpl();
		
		public PanelBase(FormContext context) {
			super(context);
		}
		
		public abstract void update(GameContext session, User me);
		
		public abstract void setListener(Callback callback);
		
		public abstract void updateGroup(User group);
		
		public interface Callback {
			void onAction();
		}

	}

	// actions dialog
	public static class Menu extends PanelBase {

		public GameContext session;
		public User previous, group; 
		public Callback callback;
		/**
		 * Horizontal group with spacing 4. It holds either the loading label alone or the action
		 * column and the scroller.
		 */
		public WeightedLinearLayout list = LayoutFactory.createHorizontalGroup(4);
		/**
		 * The text is the normalized loading string followed by "...".
		 */
		public TextLabel loadingLabel = new TextLabel(getContext().createIconView(), PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
		public CheckBox header = new CheckBox(getContext().createStateMachine());
		
		public Menu() {
			this(Forms.DEFAULT_CONTEXT);
		}
		
		public static User getPrevious(Menu menu) {
			return menu.previous;
		}
		
		public static User getGroup(Menu menu) {
			return menu.group;
		}
		
		public static GameContext getSession(Menu menu) {
			return menu.session;
		}
		
		public static CheckBox getHeader(Menu menu) {
			return menu.header;
		}
		
		public static Callback getCallback(Menu menu) {
			return menu.callback;
		}
		
		public static void populate(Menu menu) {
			menu.populate();
		}
		
		public Menu(FormContext context) {
			super(context);
			// The header hosts the list inside an offset box with the arguments 10 and 530. This
			// is wired once, so later list changes appear under the header.
			header.setContent(LayoutFactory.createOffsetBox(list, 10, 530));
		}
		
		public static void buildMenu(Menu menu, Pair value, Doc profile, ContactStatus type) {
			menu.buildMenu(value, profile, type);
		}
	
		@Override
		public void paint(Component target, int left, int top) {
			// Every paint calls populate again, so each paint evicts the group and starts a new
			// fetch before the header is attached.
			populate();
			target.attach(header);
		}
	
		@Override
		public void updateGroup(final User group) {
			this.group = group;
			// A null group is stored, but the header keeps its previous label.
			if (group != null) {
				// CLAN gets the clan title and CREW gets the team title. Any other type falls
				// through to the user title.
				if (group.getType() == UserType.CLAN) {
					header.setLabel(PhoneNumberFacade.normalize("ClanProfile[i18n]: Clan Profile"));
				} else if (group.getType() == UserType.CREW) {
					header.setLabel(PhoneNumberFacade.normalize("TeamProfile[i18n]: Team Profile"));
				} else {
					header.setLabel(PhoneNumberFacade.normalize("UserProfile[i18n]: User Profile"));
				}
			}
		}
		
		@Override
		public void update(final GameContext session, User me) {
			this.session = session;
			this.previous = me;
		}
		
		@Override
		public void setListener(final Callback callback) {
			this.callback = callback;
		}
		
		public final void populate() {
			// Needs session from update and group from updateGroup. Evicting the group first makes
			// the following fetch go past the cached copy.
			session.getServices().getBaseManager().evictUser(group);
			// set loading
			list.clear();
			list.addFilling(loadingLabel);
			((CachingSource) session.getServices().getBaseManager()).fetch(new UserInfoLoadCallback(this), group);
		}

		public final void buildMenu(final Pair<Account, Permissions> value, final Doc profile, final ContactStatus type) {
			
			User me = previous, group = this.group;
			// The split layout uses a spacing of 4 and a minimum-width condition of 600.
			final SplitFlowLayout mainLayout = new SplitFlowLayout(getContext().createScrollList(), 4, 
					new SplitFlowLayout.MinWidthCondition(600)
					);
			WeightedLinearLayout menu = LayoutFactory.createVerticalGroup(10);
			// Removes the loading label that populate added.
			list.clear();
			list.add(LayoutFactory.wrapMargin(
					LayoutFactory.withFixedWidth(menu, 100)));
			list.addFilling(new KineticScroller(getContext().createGestureRecognizer(), mainLayout));

			// "mail user" option
			final Button mail = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Mail[i18n]: Mail") + "...");
			mail.setState(ActivationState.ENABLED_HIGHLIGHTED);
			mail.setListener(new RefreshUserAction(this));
			// Mail appears only for a signed-in viewer who is not looking at themselves. The group
			// must be a PEER or CLAN, or equal AccessRules.CREW_REMINDER.
			if (me != null && !me.equals(group) && (group.getType() == UserType.PEER || group.getType() == UserType.CLAN || AccessRules.CREW_REMINDER.equals(group)) ) {
				menu.add(mail);
			}

			// "add friend" option
			if (me != null && !me.equals(group) && !AccessRules.CREW_REMINDER.equals(me) && (group.getType() == UserType.PEER || group.getType() == UserType.CLAN || AccessRules.CREW_REMINDER.equals(group))) {
	
				// Both buttons go to each action, so either action can act on its partner.
				final Button add = new Button(getContext().createClipper());
				final Button remove = new Button(getContext().createClipper());
	
				ImageCell icon = new ImageCell(Glyph.glyphFor('+', 0.0F, 0.0F, 12.0F, 12.0F), 0xffd0d0d0);
				add.setIcon(icon);
				add.setPressedIcon(FontFactory.createTinted(icon, 0xff000000));
				add.setListener(new AddFriendAction(this, add, remove));
				
				icon = new ImageCell(Glyph.glyphFor('-', 0.0F, 0.0F, 12.0F, 12.0F), 0xffd0d0d0);
				remove.setIcon(icon);
				remove.setPressedIcon(FontFactory.createTinted(icon, 0xff000000));
				remove.setListener(new BlockUserAction(this, add, remove));
	
				// With a null status both buttons stay enabled. BLOCK disables remove, and any
				// other status disables add.
				if (type != null) {
					// block and unblock
					if (type == ContactStatus.BLOCK) {
						remove.setState(ActivationState.DISABLED);
					} else {
						add.setState(ActivationState.DISABLED);
					}
				}
				
				if (previous != null) {
					remove.setVisibility(Visibility.VISIBLE);
					add.setVisibility(Visibility.VISIBLE);
				} else {
					remove.setVisibility(Visibility.HIDDEN);
					add.setVisibility(Visibility.HIDDEN);
				}
				
				menu.add(LayoutFactory.createHorizontalStack("--", new Widget[]{add, remove}));
				
			}
			
			// games or join option
			if (previous != null && group != null) {
				// User-type groups get an enabled Games button. Clans get a Join button that
				// starts disabled and is handed to JoinTeamTask.
				if (group.getType().isUser()) {
					final Button button = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Games[i18n]: Games"));
					button.setListener(new ClanJoinAction(this));
					menu.add(button);
				} else if (group.getType() == UserType.CLAN) {
					final Button button = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Join[i18n]: Join"));
					button.setState(ActivationState.DISABLED);
					button.setListener(new JoinTeamTask(this, button));
					menu.add(button);
					// Join requests are loaded for the current user only when the base manager
					// reports no clan. The loader receives the Join button.
					if (session.getServices().getBaseManager().getClan() == null) {
						// try loading the join requests
						session.getServices().getBaseManager().loadStatusesFor(new JoinRequestsLoader(this, button), 0L, 100L, 
								((CachingSource) session.getServices().getBaseManager()).getCurrentUser(), UserType.CLAN);
					}
				}
			}
			
			// This filler takes the remaining vertical space, so the admin and report buttons sit
			// below it.
			menu.addFilling(LayoutFactory.createEmptyGrid());

			// "administration" menu options
			if (AccessRules.canAccess(session.getServices().getBaseManager())) {
				final Button button = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Admin[i18n]: Admin") + "...");
				button.setListener(new ApproveMemberTask(this, value, profile));
				menu.add(button);
			}

			// report option
			final Button report = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("ReportXCL[i18n]: Report!"));
			report.setListener(new TeamActionTask(this, value));
			// Report uses the same self and type rule as mail, but the CREW_REMINDER account does
			// not qualify.
			if (previous != null && !previous.equals(group) && (group.getType() == UserType.PEER || group.getType() == UserType.CLAN)) {
				menu.add(report);
			}

			// profile details
			UserProfileDialog userInfo = new UserProfileDialog(
					(UserProfileDialog.UserProfilePresenter) obtain(UserProfileDialog.UserProfilePresenter.TYPE));
			// The pair's first element is the Account and its second is the Permissions.
			userInfo.bind(value.getFirst(), profile, value.getSecond());
			userInfo.applyEvent(session != null ? session.getServices().getBaseManager() : null);
			mainLayout.appendChild(new SingleChildFrameLayout(getContext().createScrollGrid(), userInfo));

			// The rating view is added when an auth manager exists and the group is not CREW.
			// Teams get it in the main flow, and other groups in the end section.
			if (session.getServices().getAuthManager() != null && group.getType() != UserType.CREW) {
				SingleChildFrameLayout presenter = new SingleChildFrameLayout(getContext().createScrollGrid(), new RatingPresenter(
						(RatingPresenter.RatingView) obtain(RatingPresenter.RatingView.typeKey), session, group));
				if (group.getType().isTeam()) {
					mainLayout.appendChild(presenter);
				} else {
					mainLayout.addEndChildPlain(presenter);
				}
			}
			// The awards view is added for user-type groups when a page cache exists. Placement
			// follows the same team and other split.
			if (session.getServices().getPageCache() != null && group.getType().isUser()) {
				SingleChildFrameLayout presenter = new SingleChildFrameLayout(getContext().createScrollGrid(), new AwardsListScreen(
						(AwardsListScreen.View) obtain(AwardsListScreen.View.TYPE),
						session, group));
				if (group.getType().isTeam()) {
					mainLayout.appendChild(presenter);
				} else {
					mainLayout.addEndChildPlain(presenter);
				}
			}
			
			// Teams get a read-only ProfilePage at the start. Other groups get a refreshing team
			// list whose updates go to ProfileUpdateListener.
			if (group.getType().isTeam()) {
				ProfilePage page = new ProfilePage((ProfilePage.EditorBase) obtain(ProfilePage.EditorBase.TYPE));
				page.setListener(new AccountDeleteListener(this));
				page.setSession(session);
				page.setProfile(group);
				page.setEnabled(false);

				mainLayout.addStartChild(new SingleChildFrameLayout(getContext().createScrollGrid(), page), true);
			} else {
				mainLayout.addStartChild(
					new SingleChildFrameLayout(getContext().createScrollGrid(), 
							TeamListPresenter.createRefreshLoop(new ProfileUpdateListener(this), 
									session, group)),
					true);
			}
		}
		
	}

}
