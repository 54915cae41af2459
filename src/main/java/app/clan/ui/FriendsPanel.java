/*
 * Builds a profile and social panel for one user or clan and keeps its parts in step with the
 * current session and account. FriendsPanel is a thin forwarding wrapper whose setSession and
 * setAccount pass through to its content. FriendsPanelImpl puts a scrolling ProfilePage on the
 * start side of a split layout. The end side holds a friends row, user and clan searches, a
 * download row, a candidate-requests chart and a spacer. setSession passes the context to each
 * sub-view, while setAccount feeds the account to them and shows or hides rows by the account's
 * type.
 */
package app.clan.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormTypeProvider;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class FriendsPanel extends ForwardingView {
  public FriendsPanel(FriendsPanelContent app) {
    super(app);
  }

  public FriendsPanelContent getContent() {
    // The cast relies on getHost returning the content passed to the constructor.
    return (FriendsPanelContent) super.getHost();
  }
  
  public void setSession(GameContext app) {
    this.getContent().setSession(app);
  }
  
  public void setAccount(User account) {
    this.getContent().setAccount(account);;
  }
  
  /**
   * View contract; its TYPE is a single ClanPanelFactoryType instance that
   * FriendsPanelType.getType returns.
   */
  public static abstract class FriendsPanelContent extends Content {
    public FriendsPanelContent(FormContext form) {
      super(form);
    }
    
    public abstract void setSession(GameContext app);
    
    public abstract void setAccount(User account);
    
    public static final OptionType TYPE = new ClanPanelFactoryType();
  }
  
  public static class FriendsPanelImpl extends FriendsPanelContent {
    public FriendsPanelImpl() {
      // Always uses Forms.DEFAULT; no constructor here accepts a form context.
      super(Forms.DEFAULT);
      {
        Button friends = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Friends[i18n]: Friends") + "...");
        friends.setState(ActivationState.ENABLED);
        // FriendsAndBlockedTask, like the other listeners below, gets this view itself, so
        // getSession and getAccount reflect the values current when it runs.
        friends.setListener(new FriendsAndBlockedTask(this));
        this.friendsRow =
         new SingleChildFrameLayout(this.getContext().createScrollGrid(), LayoutFactory.createHorizontalStack("-.", new Widget[] {
            LayoutFactory.wrapMargin(
                LayoutFactory.withSmallBorder(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("FriendsAndBlocked[i18n]: Friends & Blocked") + ": "))
            ),
            LayoutFactory.withFixedWidth(friends, 120)
          }));
        
        // Both searches come from obtain with the same model type; only clanSearch switches its
        // kind to CLAN, and only friendsSearch is explicitly enabled.
        this.friendsSearch = new SearchUserView((SearchUserView.SearchUserModelBase) this.obtain(SearchUserView.SearchUserModelBase.type));
        ((ForwardingView) this.friendsSearch).setState(ActivationState.ENABLED);
        
        this.clanSearch = new SearchUserView((SearchUserView.SearchUserModelBase) this.obtain(SearchUserView.SearchUserModelBase.type));
        this.clanSearch.setKind(User.UserType.CLAN);
        
        Button download = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Download[i18n]: Download") + "...");
        // The download button starts highlighted, while the friends button is only enabled.
        download.setState(ActivationState.ENABLED_HIGHLIGHTED);
        download.setListener(new DownloadAction(this));
        this.downloadRow =
            new SingleChildFrameLayout(this.getContext().createScrollGrid(), LayoutFactory.createHorizontalStack("-.", new Widget[] {
               LayoutFactory.wrapMargin(
                   LayoutFactory.withSmallBorder(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("DownloadMembers[i18n]: Download Members") + ": "))
               ),
               LayoutFactory.withFixedWidth(download, 120)
             }));
        
        // The chart must exist before clanRequests is built, because that box wraps it in a
        // KineticScroller.
        this.chart = new ChartScreen((ChartScreen.ChartPresenter) this.obtain(ChartScreen.ChartPresenter.TYPE));
        this.chart.setListener(new UserNameListener(this));
        
        // Fixed at height 200, the box stacks a spacer, a label with leftMargin 55, and the
        // scrolled chart between two vertical sliders.
        this.clanRequests = LayoutFactory.withFixedHeight(LayoutFactory.createBorderedBox(LayoutFactory.createVerticalStack("...-.",
            new Widget[] {
                LayoutFactory.createContainerOf(5),
                LayoutFactory.leftMargin(LayoutFactory.withSmallBorder(
                    new LabelText(this.getContext().createAnimationPlayer(), 
                    PhoneNumberFacade.normalize("CandidateRequests[i18n]: Candidate Requests") + ":")), 55),
                new Slider(this.getContext().createLinearPainter(), Orientation.VERTICAL), 
                new KineticScroller(this.getContext().createGestureRecognizer(), chart), 
                new Slider (this.getContext().createLinearPainter(), Orientation.VERTICAL)
            }
          )), 200);
        
        // emptyRow fills the place of clanRequests: setAccount always leaves exactly one of the
        // two visible.
        this.emptyRow = LayoutFactory.createEmptyGrid();
        
        // The two searches share one framed vertical stack, separated by a spacer of 10 and the
        // Find a Clan label.
        this.layout.addEndChildFlags(LayoutFactory.createVerticalStack("...--",
            new Widget[] {
                this.friendsRow,
                new SingleChildFrameLayout(this.getContext().createScrollGrid(), LayoutFactory.createVerticalStack("....",
                    new Widget[] {
                        this.friendsSearch,
                        LayoutFactory.createContainerOf(10),
                        LayoutFactory.leftMargin(
                            LayoutFactory.createIndexed(
                               new LabelText(this.getContext().createAnimationPlayer(), 
                               PhoneNumberFacade.normalize("FindAClan[i18n]: Find a Clan") + ":")
                               , -1325400065)
                            , 8),
                        this.clanSearch
            })),
            this.downloadRow,
            this.clanRequests,
            this.emptyRow
              }
             ), true, false);
      }
      
      // Built after the end side and placed on the start side inside a KineticScroller;
      // ClanUpdateListener receives this view.
      this.profilePage = new ProfilePage((ProfilePage.EditorBase) this.obtain(ProfilePage.EditorBase.TYPE));
      this.profilePage.setListener(new ClanUpdateListener(this));
      this.layout.addStartChild(new KineticScroller(this.getContext().createGestureRecognizer(), profilePage), true);
    }
    
    /**
     * Example: a CLAN account shows clanRequests and friendsRow and hides emptyRow, while
     * downloadRow depends only on isTeam. A null account leaves emptyRow as the only visible row
     * among those toggled here.
     */
    @Override
    public void setAccount(User account) {
      this.account = account;
      if (account != null) {
        this.profilePage.setProfile(account);
        this.chart.applyQuery(account);
        // CLAN is compared by identity, so only that exact type value opens the requests box and
        // the friends row.
        if (account.getType() == User.UserType.CLAN) {
          this.clanRequests.setVisibility(Visibility.VISIBLE);
          this.emptyRow.setVisibility(Visibility.HIDDEN);
          this.friendsRow.setVisibility(Visibility.VISIBLE);
        } else {
          this.clanRequests.setVisibility(Visibility.HIDDEN);
          this.emptyRow.setVisibility(Visibility.VISIBLE);
          this.friendsRow.setVisibility(Visibility.HIDDEN);
        }
        // The team check is independent of the CLAN check above, so a type may pass both, either
        // or neither.
        if (account.getType().isTeam()) {
          this.downloadRow.setVisibility(Visibility.VISIBLE);
        } else {
          this.downloadRow.setVisibility(Visibility.HIDDEN);
        }
        this.friendsSearch.setTarget(account);
        this.clanSearch.setTarget(account);
      } else {
        // Each sub-view receives null in place of an account.
        this.profilePage.setProfile((User) null);
        this.chart.applyQuery((User) null);
        this.friendsRow.setVisibility(Visibility.HIDDEN);
        this.clanRequests.setVisibility(Visibility.HIDDEN);
        this.emptyRow.setVisibility(Visibility.VISIBLE);
        this.downloadRow.setVisibility(Visibility.HIDDEN);
        this.friendsSearch.setTarget((User) null);
        this.clanSearch.setTarget((User) null);
      }
    }
    
    @Override
    public void setSession(final GameContext app) {
      // Stores the context for getSession and passes it on to each sub-view; visibility is left
      // entirely to setAccount.
      this.app = app;
      this.profilePage.setSession(app);
      this.chart.applyFilter(app);
      this.friendsSearch.setScope(app);
      this.clanSearch.setScope(app);
    }
    
    @Override
    public Widget getDelegate() {
      return this.layout;
    }
    
    /**
     * Hold the last values passed to setSession and setAccount; null until those are called.
     */
    public GameContext app;
    
    public User account;

    public GameContext getSession() {
      return this.app;
    }

    public User getAccount() {
      return this.account;
    }
    
    /**
     * Set as a field so the constructor body can add children to it; it is configured with a
     * MinWidthCondition of 600.
     */
    public SplitFlowLayout layout = new SplitFlowLayout(this.getContext().createScrollList(), 4, new SplitFlowLayout.MinWidthCondition(600));
    
    public ProfilePage profilePage;
    
    public Widget friendsRow;
    
    public Widget downloadRow;
    
    public SearchUserView friendsSearch;
    
    public SearchUserView clanSearch;
    
    public ChartScreen chart;
    
    public Widget clanRequests;
    
    public Widget emptyRow;
  }
  
  /**
   * Fixes getType to FriendsPanelContent.TYPE for any provider subclass.
   */
  public static abstract class FriendsPanelType implements FormTypeProvider {

    @Override
    public final OptionType getType() {
      return FriendsPanelContent.TYPE;
    }
  }
}
