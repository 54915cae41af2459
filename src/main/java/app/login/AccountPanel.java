/*
 * Controller panel over a tabbed account view: AccountPanel forwards partner, conversation and
 * open-message calls to an AccountPanelBase view, and on construction installs ControlsCallbackA
 * as that view's listener. AccountPanelImpl builds every sub-view once in its constructor, each
 * from a cached view obtained by its type key, and afterwards only changes which tabs are shown.
 * setPartner rebuilds the tab list and pushes the partner into every sub-view. setConversation
 * then selects the mailbox tab at an index that depends on the list setPartner built, so the
 * partner is set first. Three badge labels sit on the root group and are placed to match the tabs.
 */
package app.login;

import app.chat.discussion.ScopeRef;
import app.chat.discussion.ui.ModeratorMenu;
import app.clan.ui.FriendsPanel;
import app.game.context.GameContext;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.phone.util.PhoneNumberHelper;
import app.ui.alerts.NotificationsPresenter;
import app.accountdetails.ChatWindowHandler;
import app.account.status.User;
import app.accessrules.AccessRules;
import app.clan.ui.ClanPanel3;
import app.clan.ui.ProfilePage;
import app.ui.container.BaseWidget;
import app.ui.container.Widget;
import app.ui.layout.split.SelectableGroup;
import app.layout.wrap.AbsoluteGroup;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel2;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import java.util.Objects;

/**
 * Panel whose tabs depend on the chat partner; view changes reach changeListener through
 * ControlsCallbackA.
 */
public class AccountPanel extends ControllerPanel {

	/** Listener stored with the panel. */
	public interface ChangeListener {

		void onChanged();
	}

	/**
	 * Stays null until setChangeListener is called.
	 */
	public ChangeListener changeListener;

	public AccountPanel(AccountPanelBase view) {
		super(view);
		// The view reports its own changes to this listener object, which holds a reference to
		// this panel.
		view.setViewListener(new ControlsCallbackA(this));
	}

	/**
	 * Static accessor over the public field; returns null when no listener has been set.
	 */
	public static ChangeListener getChangeListener(AccountPanel panel) {
		return panel.changeListener;
	}

	public AccountPanelBase getAccountView() {
		// The cast holds because the constructor only accepts an AccountPanelBase as the view.
		return (AccountPanelBase)super.getView();
	}

	public boolean hasOpenMessage() {
		return getAccountView().hasOpenMessage();
	}

	/**
	 * Returns this so the setter can be chained after construction.
	 */
	public AccountPanel setChangeListener(final AccountPanel.ChangeListener listener) {
		this.changeListener = listener;
		return this;
	}

	public void setPartner(final User partner) {
		getAccountView().setPartner(partner);
	}

	public void setConversation(final ScopeRef conversation) {
		getAccountView().setConversation(conversation);
	}

	public abstract static class AccountPanelBase extends ControllerPanel.ControllerView {

		/** View caching key. */
		public static final OptionType TYPE = new AccountPanelType();

		public interface ViewListener {
			void onViewChanged();
		}

		public AccountPanelBase(FormContext context, GameContext controller) {
			super(context, controller);
		}

		public abstract boolean hasOpenMessage();

		public abstract void setPartner(User partner);

		public abstract void setConversation(ScopeRef conversation);

		public abstract void setViewListener(ViewListener listener);

	}

	/**
	 * Factory base whose type is fixed to AccountPanelBase.TYPE; subclasses only supply create.
	 */
	public abstract static class Creator implements WrapperHost.Factory {
		public final OptionType getType() {
			return AccountPanelBase.TYPE;
		}
	}

	/** User interface and local logic. */
	public static class AccountPanelImpl extends AccountPanelBase {
		/**
		 * Its children are the padded tab wrappers, not the views inside them, and hasOpenMessage
		 * compares against those wrappers.
		 */
		public SelectableGroup tabs;
		public AbsoluteGroup root;
		public ChatWindowHandler serverAdminView;
		public Widget serverAdminTab;
		public ClanPanel3 clanAdminView;
		public Widget clanAdminTab;
		public ProfilePage membersView;
		public Widget membersTab;
		public ModeratorMenu mailboxView;
		public Widget mailboxTab;
		public FriendsPanel friendsView;
		public Widget friendsTab;
		public NotificationsPresenter headerView;
		public TextLabel2 adminBadge;
		public TextLabel2 membersBadge;
		public TextLabel2 mailboxBadge;
		public ViewListener viewListener;
		/**
		 * Set by setPartner and read through getPartner by the badge labels, such as SessionTimer
		 * on each tick.
		 */
		public User partner;

		/** Instantiates from the default caching context. */
		public AccountPanelImpl(final GameContext controller, final ContextHolder4 frameTexture) {
			this(WrapperHost.defaultCache, controller, frameTexture);
		}

		public static ViewListener getViewListener(AccountPanelImpl view) {
			return view.viewListener;
		}

		public static User getPartner(AccountPanelImpl view) {
			return view.partner;
		}

		/**
		 * Creates every sub-view and its padded tab wrapper here, but none is added to tabs until
		 * setPartner runs.
		 */
		public AccountPanelImpl(final FormContext context, final GameContext controller, final ContextHolder4 frameTexture) {
			super(context, controller);
			this.root = LayoutFactory.createAbsoluteGroup(2);
			tabs = new SelectableGroup(getContext().createScrollPane(), 8);
			root.appendChild(tabs);
			// Each sub-view wraps a cached view obtained by its type key and is bound to this
			// view's controller before it is wrapped.
			serverAdminView = new ChatWindowHandler((ChatWindowHandler.ChatWindowBase)obtain(ChatWindowHandler.ChatWindowBase.TYPE));
			serverAdminView.handleClient(getController());
			serverAdminTab = LayoutFactory.createPaddedPanel(serverAdminView, 0, 0, 5, 0);
			clanAdminView = new ClanPanel3((ClanPanel3.ClanMenuBase)obtain(ClanPanel3.ClanMenuBase.type), getController(), null);
			// Clan admin events go to ControlsCallbackB, which is given this view.
			clanAdminView.setCallback(new ControlsCallbackB(this));
			clanAdminView.setSession(getController());
			clanAdminTab = LayoutFactory.createPaddedPanel(clanAdminView, 0, 0, 5, 0);
			membersView = new ProfilePage((ProfilePage.EditorBase)obtain(ProfilePage.EditorBase.TYPE));
			membersView.setSession(getController());
			membersTab = LayoutFactory.createPaddedPanel(membersView, 0, 0, 5, 0);
			mailboxView = new ModeratorMenu((ModeratorMenu.ModeratorMenuBase)obtain(ModeratorMenu.ModeratorMenuBase.TYPE));
			mailboxView.setSettings(getController());
			mailboxView.setCallback(new ControlsStateListener(this, controller));
			mailboxTab = LayoutFactory.createPaddedPanel(mailboxView, 0, 0, 5, 0);
			friendsView = new FriendsPanel((FriendsPanel.FriendsPanelContent)obtain(FriendsPanel.FriendsPanelContent.TYPE));
			friendsView.setSession(getController());
			friendsTab = LayoutFactory.createPaddedPanel(friendsView, 0, 0, 5, 0);
			headerView = new NotificationsPresenter((NotificationsPresenter.PresenterBase)obtain(NotificationsPresenter.PresenterBase.TYPE), true);
			headerView.setEntry(getController());
			// Header row: a 50 by 31 frame mesh cut from frameTexture sits at the top left,
			// stacked with headerView, then padded and centred on root.
			root.appendChild(LayoutFactory.centerMiddle(
					LayoutFactory.createPaddedPanel(
							LayoutFactory.createStackGroup(
									new Widget[] {
											LayoutFactory.leftTop(
													LayoutFactory.withFixedSize(
															LayoutFactory.createPaddedPanel(
																	LayoutFactory.createMeshDrawable(new HorizontalThreeSplit(frameTexture.getTexture(), 170, 184, 185, 202, 32, 63)),
																	-5, -5, 3, -3
															), 50, 31
													)
											),
											headerView
									}),
									0, 80, -37, 0
							)
					)
			); 
			// The badges are children of root, not of tabs, so they persist across tab rebuilds;
			// setPartner sets their visibility and placement.
			adminBadge = new ControlsPlaybackTask(this, getContext().createBadgeView());
			root.appendChild(adminBadge);
			adminBadge.setColorStateList(VerticalAlign.TOP, 6);
			membersBadge = new ControlsSeekTask(this, getContext().createBadgeView());
			root.appendChild(membersBadge);
			membersBadge.setColorStateList(VerticalAlign.TOP, 6);
			mailboxBadge = new SessionTimer(this, getContext().createBadgeView());
			root.appendChild(mailboxBadge);
			mailboxBadge.setColorStateList(VerticalAlign.TOP, 6);
		}

		@Override
		public void setViewListener(ViewListener listener) {
			this.viewListener = listener;
		}

		public Widget getDelegate() {
			// The wrapper shows root, which holds the tabs, the header and the badges.
			return root;
		}

		/** Показва табовете за дадения партньор */
		@Override
		public void setPartner(final User partner) {
			/** Нулирай разговора при смяна на партньора */
			if (!Objects.equals(partner, this.partner))
				this.setConversation((ScopeRef)null);

			// Objects.equals treats two nulls as equal, so setting null again keeps the
			// conversation; the reset above runs while this.partner still holds the old value.
			this.partner = partner;

			// Махни съдъжданието на лейаута
			tabs.removeAllChildren();

			// With a null partner the tab strip stays empty and nothing is selected, yet the
			// sub-views below still receive null.
			if (partner != null) {
				// The admin guide check comes first, so that partner gets the server admin view
				// even if its type would also match the clan branch.
				if (AccessRules.ADMIN_GUIDE.equals(partner)) {
					tabs.addItem(serverAdminTab, PhoneNumberHelper.translate("Admin[i18n]: Admin"));
					tabs.addItem(membersTab, PhoneNumberHelper.translate("Members[i18n]: Members"));
					// Badge placements follow tab order: 143 for the first tab, 293 for the second
					// and 443 for the third, which is the mailbox here.
					adminBadge.setVisibility(Visibility.VISIBLE);
					adminBadge.setTextAppearance(HorizontalAlign.LEFT, 143);
					membersBadge.setVisibility(Visibility.VISIBLE);
					membersBadge.setTextAppearance(HorizontalAlign.LEFT, 293);
					mailboxBadge.setTextAppearance(HorizontalAlign.LEFT, 443);
				} else if (partner.getType() == User.UserType.CLAN) {
					tabs.addItem(clanAdminTab, PhoneNumberHelper.translate("Admin[i18n]: Admin"));
					tabs.addItem(membersTab, PhoneNumberHelper.translate("Members[i18n]: Members"));
					adminBadge.setVisibility(Visibility.VISIBLE);
					adminBadge.setTextAppearance(HorizontalAlign.LEFT, 143);
					membersBadge.setVisibility(Visibility.VISIBLE);
					membersBadge.setTextAppearance(HorizontalAlign.LEFT, 293);
					mailboxBadge.setTextAppearance(HorizontalAlign.LEFT, 443);
				} else {
					// Without the two leading tabs their badges are hidden, and the mailbox, now
					// the first tab, takes the first-tab placement 143.
					adminBadge.setVisibility(Visibility.HIDDEN);
					membersBadge.setVisibility(Visibility.HIDDEN);
					mailboxBadge.setTextAppearance(HorizontalAlign.LEFT, 143);
				}
				// Mailbox is added for every non-null partner: index 2 after the admin or clan
				// tabs, index 0 otherwise.
				tabs.addItem(mailboxTab, PhoneNumberHelper.translate("Mailbox[i18n]: Mailbox"));
				// Friends follows the mailbox only for PEER partners; a peer ends up with Mailbox
				// at 0 and Friends at 1.
				if (partner.getType() == User.UserType.PEER)
					tabs.addItem(friendsTab, PhoneNumberHelper.translate("Friends[i18n]: Friends"));
				// A rebuild always opens the first tab: Admin for the admin guide and clan cases,
				// Mailbox otherwise.
				tabs.setSelection(0);
			}
			// Управи останалите лейаути
			serverAdminView.handleMessage(partner);
			// These updates also run for a null partner, so every sub-view drops the previous
			// partner.
			clanAdminView.setUser(partner);
			membersView.setProfile(partner);
			mailboxView.setUser(partner);
			friendsView.setAccount(partner);
			headerView.setSettings(partner);

		}

		/** Shows the given conversation in the mailbox tab. */
		@Override
		public void setConversation(final ScopeRef conversation) {
			// A null item is passed through too, which clears the mailbox without changing the
			// selected tab.
			mailboxView.setItem(conversation);
			// A non-null conversation reads the partner's type, so a partner must already be set.
			if (conversation != null) {
				
				// the admin and clan partners have two tabs before the mailbox
				if (AccessRules.ADMIN_GUIDE.equals(partner)
						|| partner.getType() == User.UserType.CLAN)
					tabs.setSelection(2);
				else tabs.setSelection(0);
			}
		}

		/** Whether the selected mailbox tab has an open message. */
		@Override
		public boolean hasOpenMessage() {
			// Identity check on the padded wrapper; if any other tab is selected, or none, the
			// result is false and the mailbox is not asked.
			if (tabs.getSelectedChild() == mailboxTab) {
				return mailboxView.isReady();
			}
			return false;
		}
	}
}
