/*
 * Builds and wires the clan page for a player who is not in a clan. ClanPage is a forwarding view
 * around a ClanPageBase host: its constructor installs a close listener on that host and then
 * forwards clan and selection changes to it. ClanPageContent places an intro text block at the end
 * of a split root and three start children: a retract label, a join panel and a create panel. The
 * join panel holds a profile dialog and a pending-request box, and the create panel holds a join
 * search view and a clan name form. Static accessors read and set the content's fields from
 * outside the instance.
 */
package app.clan.ui;

import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextLabel;
import app.ui.state.ButtonStyles;
import app.ui.state.Visibility;
import app.view.core.state.Canvas;
import app.view.core.state.Cell;
import app.view.core.state.Grid;
import app.view.core.control.Chain;
import app.view.core.control.Feed;
import app.view.core.control.Mapper;
import app.view.core.control.Token;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ViewBase;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Provider;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.text.block.ListBlock.NumberingStyle;
import app.text.block.ListBlock.DelimiterStyle;
import app.network.managers.CachingSource;
import app.game.context.GameContext;
import app.account.status.User;
import app.account.status.User.UserType;
import app.clan.ui.SearchUserView.SearchUserModelBase;
import app.clan.ui.UserProfileDialog.UserProfilePresenter;

public class ClanPage extends ForwardingView {

	/**
	 * Factory for a clan page.
	 */
	public abstract static class ClanPageProvider implements Provider {

		/**
		 * Fixed to ClanPageBase.TYPE, so every provider subclass reports the clan page option
		 * type.
		 */
		public final OptionType getType() {

			return ClanPageBase.TYPE;
		}

	}

	/**
	 * Single-method callback a ClanPage holds as its close listener; setCloseListener stores it
	 * and getCloseListener reads it back.
	 */
	public static interface ClanPageAction {

		void execute();

	}

	/**
	 * ClanPage drives its host through these three setters after passing it to the forwarding
	 * view.
	 */
	public static abstract class ClanPageBase extends ViewBase {

		public interface ClanPageListener {

			void onDone();

		}

		/**
		 * One shared option type instance, whose factory creates ClanPageContent pages.
		 */
		public static final OptionType TYPE = new ClanPageType();

		public ClanPageBase(FormContext context) {
			super(context);

		}

		public abstract void setClan(GameContext clan);

		public abstract void setListener(ClanPageListener listener);

		public abstract void setSelectedClan(UserType selectedClan);

	}

	/**
	 * Page content shown to a player without a clan.
	 */
	public static class ClanPageContent extends ClanPageBase {

		/**
		 * Null until setClan receives a context; while it is null, setSelectedClan changes the
		 * view but loads nothing.
		 */
		public GameContext clan;
		/**
		 * Last kind passed to setSelectedClan, compared by reference to skip repeats.
		 */
		public UserType selectedClan;
		public ClanPageListener listener;

		/**
		 * Root layout returned by getDelegate; every other widget built here is nested in it.
		 */
		public SplitFlowLayout rootPanel;

		/**
		 * Start child made visible by setSelectedClan; it is built here on an icon view.
		 */
		public TextLabel retractButton;
		public WeightedLinearLayout joinPanel;
		public UserProfileDialog clanListView;
		public WeightedLinearLayout createPanel;

		/**
		 * Search view used as the Join control; its scope and target user follow setClan and its
		 * kind follows setSelectedClan.
		 */
		public SearchUserView joinButton;

		public PaddedTextLayout joinEntry;
		public PaddedTextLayout createEntry;

		/**
		 * Creates a new instance.
		 * @param context The form context used to initialize.
		 */
		public ClanPageContent(FormContext context) {
			super(context);

			Cell cellStyle = ((ServiceContext)this).getServices().createScrollList();
			// The split root gets a minimum width condition of 600; how the two sides arrange at
			// that width is up to SplitFlowLayout.
			SplitFlowLayout.MinWidthCondition splitCondition = new SplitFlowLayout.MinWidthCondition(600);

			this.rootPanel = new SplitFlowLayout(cellStyle, 4, splitCondition);
			SplitFlowLayout root = this.rootPanel;
			Grid introGrid = ((ServiceContext)this).getServices().createScrollGrid();
			Feed introFeed = ((ServiceContext)this).getServices().createDividerView();
			RichDocument introText = RichDocument.create(4);

			introText.addHeading(PhoneNumberFacade.normalize("NoClanMembership[i18n]: No Clan Membership"));
			introText.addParagraph(PhoneNumberFacade.normalize("NoClanMembershipETC[i18n]: You are currently not a member of a clan."));

			// The two numbered options use the same text keys as the join and create entry titles
			// built below.
			introText.addList(
				new String[] {
					PhoneNumberFacade.normalize("JoinAClan[i18n]: Join a Clan"),
					PhoneNumberFacade.normalize("CreateAClan[i18n]: Create a Clan")
				},
				NumberingStyle.NUMBER,
				DelimiterStyle.PAREN_SINGLE
			);

			introText.addParagraph(
				PhoneNumberFacade.normalize(
					"JoinOrCreateClanIfPlayInTeamETC[i18n]: Please note you are required to either join or create a clan if you play in teams against other players, i.e. ganging up on others. You are not required to be part of a clan if you are playing on your own (lone wolf)."
				)
			);

			MarginLayout introPanel =
				LayoutFactory.createPaddedPanel(
					LayoutFactory.withSmallBorder(new LinkLabel(introFeed, introText)),
					6,
					0,
					6,
					0
				);

			// The intro goes to the end side, while the retract label, join panel and create panel
			// are added to the start side in that order.
			root.addEndChild(new SingleChildFrameLayout(introGrid, introPanel), true);

			Mapper mapper = ((ServiceContext)this).getServices().createIconView();

			this.retractButton = new TextLabel(mapper);

			this.rootPanel.addStartChild(this.retractButton, true);
			this.joinPanel = LayoutFactory.createVerticalGroup(8);

			this.rootPanel.addStartChild(this.joinPanel, true);
			UserProfilePresenter presenter = (UserProfilePresenter)this.obtain(UserProfilePresenter.TYPE);

			this.clanListView = new UserProfileDialog(presenter);

			WeightedLinearLayout listPanel = this.joinPanel;
			Grid listGrid = ((ServiceContext)this).getServices().createScrollGrid();
			UserProfileDialog listView = this.clanListView;

			// The profile dialog is added as the expanded child of the join panel, and the
			// pending-request box is appended after it.
			listPanel.addExpanded(new SingleChildFrameLayout(listGrid, listView));
			Token retractToken = ((ServiceContext)this).getServices().createClipper();

			Button cancelButton = new Button(retractToken, PhoneNumberFacade.normalize("Retract[i18n]: Retract"));

			cancelButton.setRenderer(ButtonStyles.STANDARD);
			// The retract button in the pending box hands this content to RetractAction.
			cancelButton.setListener(new RetractAction(this));

			WeightedLinearLayout pendingPanel = this.joinPanel;
			Grid pendingGrid = ((ServiceContext)this).getServices().createScrollGrid();

			// A bordered notice sits above a row that holds the cancel label, an empty spacer grid
			// and the retract button at a fixed width of 120, all with a uniform margin of 8.
			MarginLayout pendingBox =
				LayoutFactory.uniformMargin(
					LayoutFactory.createVerticalStack(
						"..",
						new Widget[] {
							LayoutFactory.withSmallBorder(
								new LabelText(
									PhoneNumberFacade.normalize(
										"PendingRequestWithAboveClanETC[i18n]: You have pending request with the clan listed above. Please wait for approval from the clan administrators."
									)
								)
							),
							LayoutFactory.createHorizontalStack(
								".-.",
								new Widget[] {
									LayoutFactory
										.withSmallBorder(
											LayoutFactory
												.leftMiddle(
													new LabelText(
														((ServiceContext)this).getServices().createAnimationPlayer(),
														PhoneNumberFacade.normalize("CancelRequestToJoin[i18n]: Cancel Request to Join") + ":"
													)
												)
										),
									LayoutFactory.createEmptyGrid(),
									LayoutFactory.withFixedWidth(cancelButton, 120)
								}
							)
						}
					),
					8
				);

			pendingPanel.appendChild(new SingleChildFrameLayout(pendingGrid, pendingBox));
			this.createPanel = LayoutFactory.createVerticalGroup(8);

			// The create panel gets a small container, the join entry, an expanded empty grid and
			// the create entry, in that order.
			this.rootPanel.addStartChild(this.createPanel, true);
			SearchUserModelBase searchBase = (SearchUserModelBase)((ServiceContext)this).obtain(SearchUserModelBase.type);

			this.joinButton = new SearchUserView(searchBase);
			this.joinButton.setStyle(ButtonStyles.STANDARD);
			this.joinButton.setQuery(PhoneNumberFacade.normalize("Join[i18n]: Join"));
			// The join view's callback is set now; its scope and target user are only filled in
			// later by setClan.
			this.joinButton.setCallback(new JoinClanCallback(this));

			Canvas joinCanvas = ((ServiceContext)this).getServices().createScrollIndicator();
			String joinTitle = PhoneNumberFacade.normalize("JoinAClan[i18n]: Join a Clan");
			SearchUserView joinContent = this.joinButton;

			this.joinEntry = new PaddedTextLayout(joinCanvas, joinTitle, joinContent);
			this.createPanel.appendChild(LayoutFactory.createContainerOf(10));
			this.createPanel.appendChild(this.joinEntry);

			WeightedLinearLayout createForm = LayoutFactory.createVerticalGroup(4);
			Chain chain = ((ServiceContext)this).getServices().createBadgeLabel();

			SinglelineTextField nameField = new SinglelineTextField(chain, "", 64);

			Token createToken = ((ServiceContext)this).getServices().createClipper();
			Button createButton = new Button(createToken, PhoneNumberFacade.normalize("Create[i18n]: Create"));

			nameField.setPlaceholderText(PhoneNumberFacade.normalize("Enterclanname[i18n]: Enter clan name") + "...");
			// The name field and create button reach each other through their listeners:
			// ClanRefreshTask gets the button and CreateClanTask gets the field.
			nameField.setListener(new ClanRefreshTask(this, createButton));
			createButton.setListener(new CreateClanTask(this, nameField));

			Widget[] nameRow = new Widget[2];
			nameRow[0] = nameField;
			nameRow[1] = LayoutFactory.withFixedWidth(createButton, 120);

			createForm.appendChild(LayoutFactory.createHorizontalStack("-.", nameRow));

			Feed rulesFeed = ((ServiceContext)this).getServices().createDividerView();
			RichDocument rulesText = RichDocument.create(4);

			rulesText.addParagraph(PhoneNumberFacade.normalize("ClanName[i18n]: Clan Name") + ":");

			// The rules list shows a minimum of 4 characters and the allowed ranges as display
			// text only; no check of the name happens here.
			rulesText.addList(
				new String[] {
					PhoneNumberFacade.format("MinimumXCharacters[i18n]: Minimum {0} Characters", new Object[] {Integer.valueOf(4)}),
					PhoneNumberFacade.format("CharactersX[i18n]: Characters: {0}", new Object[] {"a-z, A-Z, 0-9"})
				},
				NumberingStyle.BULLET
			);

			rulesText.addParagraph(
				PhoneNumberFacade.normalize(
					"NoteInappropriateClanNameETC[i18n]: Please note that inappropriate clan names will result in termination of your clan."
				)
			);

			createForm.appendChild(LayoutFactory.uniformMargin(LayoutFactory.withSmallBorder(new LinkLabel(rulesFeed, rulesText)), 6));

			Canvas createCanvas = ((ServiceContext)this).getServices().createScrollIndicator();
			String createTitle = PhoneNumberFacade.normalize("CreateAClan[i18n]: Create a Clan");

			this.createEntry = new PaddedTextLayout(createCanvas, createTitle, createForm);
			this.createPanel.addExpanded(LayoutFactory.createEmptyGrid());
			this.createPanel.appendChild(this.createEntry);

		}

		/**
		 * Each static accessor returns the named field of the given content unchanged.
		 */
		public static UserType getSelectedClan(ClanPageContent content) {

			return content.selectedClan;
		}

		public static GameContext getClan(ClanPageContent content) {

			return content.clan;
		}

		public static UserProfileDialog getClanListView(ClanPageContent content) {

			return content.clanListView;
		}

		public static ClanPageListener getListener(ClanPageContent content) {

			return content.listener;
		}

		public static TextLabel getRetractButton(ClanPageContent content) {

			return content.retractButton;
		}

		public static WeightedLinearLayout getJoinPanel(ClanPageContent content) {

			return content.joinPanel;
		}

		public static WeightedLinearLayout getCreatePanel(ClanPageContent content) {

			return content.createPanel;
		}

		/**
		 * Sets the field directly and returns the value; unlike setSelectedClan it does not touch
		 * the join view, visibility or loading.
		 */
		public static UserType assignSelectedClan(ClanPageContent content, UserType selectedClan) {

			content.selectedClan = selectedClan;

			return selectedClan;
		}

		/**
		 * Returns the split root, so the whole tree built in the constructor stands for this page.
		 */
		public Widget getDelegate() {

			return this.rootPanel;
		}

		@Override
		public void setListener(ClanPageListener listener) {

			this.listener = listener;
		}

		@Override
		public void setClan(GameContext clan) {

			this.clan = clan;
			// The scope is set even for null; the target is the base manager's current user
			// through a CachingSource cast, or null without a clan.
			this.joinButton.setScope(clan);

			if(clan != null) {

				this.joinButton.setTarget(((CachingSource)clan.getSession().getBaseManager()).getCurrentUser());

			}
			else {

				this.joinButton.setTarget((User)null);

			}

		}

		@Override
		public void setSelectedClan(UserType selectedClan) {

			// Reference equality means passing the same kind again does nothing, including no
			// reload.
			if(selectedClan == this.selectedClan) {

				return;

			}

			this.selectedClan = selectedClan;
			this.joinButton.setKind(selectedClan);
			// After a change only the retract label is made visible and both panels are hidden;
			// nothing in this method shows them again.
			this.retractButton.setVisibility(Visibility.VISIBLE);
			this.joinPanel.setVisibility(Visibility.GONE);
			this.createPanel.setVisibility(Visibility.GONE);

			// Without a clan context the kind and visibility still change, but no request is sent.
			if(this.clan == null) {

				return;

			}

			// Requests clan-type statuses for the current user, with 0 and 100 as the two long
			// arguments, and passes the results to TeamRequestsCallback with this content.
			this.clan.getSession().getBaseManager().loadStatusesFor(
				new TeamRequestsCallback(this),
				0L,
				100L,
				((CachingSource)this.clan.getSession().getBaseManager()).getCurrentUser(),
				UserType.CLAN
			);

		}

	}

	/**
	 * Returns null if setCloseListener was never called.
	 */
	public static ClanPageAction getCloseListener(ClanPage page) {

		return page.closeListener;
	}

	public ClanPageAction closeListener;

	/**
	 * Creates a new instance.
	 * @param page The page content.
	 */
	public ClanPage(ClanPageBase page) {

		// Uses no clan context, so the join view starts with a null target user.
		this(page, null);
	}

	/**
	 * Gets the page.
	 * @return The page.
	 */
	public ClanPageBase getPage() {

		// Casts the forwarding view's host to ClanPageBase.
		return (ClanPageBase)super.getHost();
	}

	/**
	 * Creates a new instance.
	 * @param page The page content.
	 * @param clan The clan context, may be null.
	 */
	public ClanPage(ClanPageBase page, GameContext clan) {
		super(page);

		// The listener is installed before setClan, so the page has it from the start; the clan,
		// possibly null, then goes to the page.
		page.setListener(new PageCloseListener(this));
		this.setClan(clan);

	}

	/**
	 * Sets the close listener.
	 * @param closeListener The new close listener.
	 * @return This instance.
	 */
	public ClanPage setCloseListener(ClanPageAction closeListener) {

		// Returns this so the call can be chained after construction.
		this.closeListener = closeListener;

		return this;
	}

	/**
	 * Sets the clan value.
	 * @param clan The new clan value.
	 */
	public void setClan(GameContext clan) {

		this.getPage().setClan(clan);

	}

	/**
	 * Sets the selected clan value.
	 * @param selectedClan The new selected clan value.
	 */
	public void setSelectedClan(UserType selectedClan) {

		this.getPage().setSelectedClan(selectedClan);

	}

}
