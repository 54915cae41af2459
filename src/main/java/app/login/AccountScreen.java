/*
 * Builds the account screen shown in a tray panel as two tabs: the first holds the avatar view,
 * profile edit buttons and a profile view, and the second lists purchased products beside coin,
 * restore and invoice buttons. AccountScreen reads its settings object back as a PanelBase, so
 * showGame forwards to that panel's updateAvatar. AccountPanel builds every widget in its
 * constructor and then fills the product list. updateAvatar rebinds the avatar and profile views
 * from the network base manager and rebuilds that list. PanelFactory ties each factory subclass to
 * the shared PANEL_TYPE.
 */
package app.login;

import app.game.context.GameContext;
import app.account.status.User;
import app.clan.ui.UserProfileDialog;
import app.accessrules.AccessRules;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.mesh.layout.Orientation;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.crypto.identity.Permissions;
import app.ui.container.Control;
import app.ui.container.PaddedContainer;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.split.SelectableGroup;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layout.split.KineticScroller;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.state.Visibility;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.Host;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.container.Widget;
import store.inventory.CachedBalance;
import store.inventory.InventoryManager;
import store.inventory.Purchase2;
import store.purchase.ui.ProductScreen;

public class AccountScreen extends TrayPanelBase {
   public AccountScreen(PanelBase panel) {
      super(panel);
   }

   /**
    * AccountPanel.updateAvatar reads the logged-in user from the network base manager, so this
    * argument is only passed along.
    */
   public void showGame(User user) {
      this.getPanel().updateAvatar(user);
   }

   /**
    * Casts whatever the superclass returns from getSettings, so this throws ClassCastException if
    * that object is not a PanelBase.
    */
   public PanelBase getPanel() {
      return (PanelBase)super.getSettings();
   }

   /**
    * Contract for the account panel: a Settings2 built from a form and a game context that must
    * refresh itself in updateAvatar.
    */
   public abstract static class PanelBase extends Settings2 {
      /**
       * PanelFactory.getType returns this same instance, tying every factory subclass to this
       * panel type.
       */
      public static final OptionType PANEL_TYPE = new ControlsTypeAFactory();

      public PanelBase(FormContext formContext, GameContext gameContext) {
         super(formContext, gameContext);
      }

      public abstract void updateAvatar(User user);

      /** The account tab's avatar view, which shows the account and its profile status. */
      public static UserProfileDialog getProfileView(PanelBase panel) {
         // Valid only for AccountPanel instances; any other PanelBase subclass makes this cast
         // throw ClassCastException.
         return ((AccountPanel) panel).avatarView;
      }
   }

   public static class AccountPanel extends PanelBase {
      public WeightedLinearLayout menuLayout;
      public SelectableGroup rootLayout;
      /**
       * Bound to the logged-in user in updateAvatar and exposed through PanelBase.getProfileView.
       */
      public UserProfileDialog avatarView;
      /**
       * Vertical group built with 32 as its argument; populateProducts empties it and refills it
       * with one entry per purchase with time left.
       */
      public WeightedLinearLayout buttonLayout;
      /**
       * Profile view from the clan UI package, refreshed with the current user id in updateAvatar.
       */
      public app.clan.ui.AccountPanel profileView;

      /**
       * Uses Host.DEFAULT as the form context.
       */
      public AccountPanel(GameContext gameContext) {
         this(Host.DEFAULT, gameContext);
      }

      public AccountPanel(FormContext formContext, GameContext gameContext) {
         super(formContext, gameContext);
         // menuLayout is the root returned by getDelegate; rootLayout is a tabbed group holding the
         // Account and Products tabs.
         this.menuLayout = LayoutFactory.createVerticalGroup(2);
         // Each addItem call below adds one tab with its label, and setSelection(0) at the end of
         // the constructor opens the first tab added.
         this.rootLayout = new SelectableGroup(this.getContext().createScrollPane(), 8);
         // addExpanded gives the tab group the remaining space of the vertical root.
         this.menuLayout.addExpanded(this.rootLayout);
         // The avatar goes on the start side of this split layout and the button block and profile
         // view on the end side; it is given a minimum width condition of 600.
         SplitFlowLayout accountLayout = new SplitFlowLayout(this.getContext().createScrollList(), 4, new SplitFlowLayout.MinWidthCondition(600));
         // Every label in this constructor goes through PhoneNumberFacade.normalize with a key and
         // its default text.
         this.rootLayout.addItem(LayoutFactory.createPaddedPanel(accountLayout, 0, 0, 5, 0), PhoneNumberFacade.normalize("Account[i18n]: Account"));
         // The presenter is whatever service is registered under UserProfilePresenter.TYPE for
         // this panel.
         this.avatarView = new UserProfileDialog((UserProfileDialog.UserProfilePresenter)this.getService(UserProfileDialog.UserProfilePresenter.TYPE));
         // Connects the view to the network base manager at construction; updateAvatar binds the
         // user data later.
         this.avatarView.applyEvent(gameContext.getNetwork().getBaseManager());
         accountLayout.addStartChild(new SingleChildFrameLayout(this.getContext().createScrollGrid(), LayoutFactory.wrapPlacement(this.avatarView)), true);
         // Through the PaddedContainer cast further down, this choose-avatar button gets the
         // Profile button as its child.
         ReportButton avatarButton = new ReportButton(this, PhoneNumberFacade.normalize("ChooseAnAvatar[i18n]: Choose an avatar") + "...");
         avatarButton.setHAlign(HorizontalAlign.LEFT);
         avatarButton.setVAlign(VerticalAlign.TOP);
         // Starts hidden, and nothing in this class changes its visibility afterwards.
         avatarButton.setVisibility(Visibility.HIDDEN);
         // Gets the BUTTON renderer explicitly, as the Coins button does; the Settings, Restore
         // and Invoices buttons keep their default renderer.
         Button profileButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Profile[i18n]: Profile") + "...");
         ((Control)profileButton).setRenderer(Control.Renderers.BUTTON);
         profileButton.setListener(new ReportTask(this));
         ((PaddedContainer)avatarButton).setChild(profileButton);
         // The toggle's ResetListener also receives the game context, unlike the other listeners,
         // which get only this panel.
         ToggleButton3 viewProfileButton = new ToggleButton3(this.getContext().createSwipeDetector(), PhoneNumberFacade.normalize("ViewProfile[i18n]: View Profile"));
         viewProfileButton.setListener(new ResetListener(this, gameContext));
         Button settingsButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Settings[i18n]: Settings") + "...");
         settingsButton.setListener(new SyncAction(this));
         // Right-hand block of the Account tab, built as stacked rows: the edit-profile label with
         // the avatar button 120 wide, an empty cell beside the toggle sized 120 by 30, a
         // horizontal Slider, and the settings label with its 120-wide button inside a small
         // border. Each pattern string has one character per child, e.g. "...." for the four rows
         // and "-." for the two cells of a row.
         accountLayout.addEndChildPlain(new SingleChildFrameLayout(this.getContext().createScrollGrid(), LayoutFactory.createVerticalStack("....", new Widget[]{LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMargin(LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("EditTheProfile[i18n]: Edit the Profile") + ":"))), 8), LayoutFactory.withFixedWidth(avatarButton, 120)}), LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.createEmptyGrid(), LayoutFactory.createSizedBox(LayoutFactory.leftMiddle(viewProfileButton), 120, 30)}), new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL), LayoutFactory.withSmallBorder(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMargin(LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("EditSettings[i18n]: Edit Settings") + ":"))), 8), LayoutFactory.withFixedWidth(settingsButton, 120)}))})));
         // Content comes from the service registered under AccountPanelContent.TYPE.
         app.clan.ui.AccountPanel panel = new app.clan.ui.AccountPanel((app.clan.ui.AccountPanel.AccountPanelContent)this.getService(app.clan.ui.AccountPanel.AccountPanelContent.TYPE));
         this.profileView = panel;
         this.profileView.setListener(new ProfileListener(this));
         // Added on the end side, below the button block, with padding 6, 6, 0, 4.
         accountLayout.addEndChild(LayoutFactory.createPaddedPanel(this.profileView, 6, 6, 0, 4), true);
         // The Products tab uses the same split setup as the Account tab: width condition 600 and
         // the same padding.
         SplitFlowLayout productsLayout = new SplitFlowLayout(this.getContext().createScrollList(), 4, new SplitFlowLayout.MinWidthCondition(600));
         this.rootLayout.addItem(LayoutFactory.createPaddedPanel(productsLayout, 0, 0, 5, 0), PhoneNumberFacade.normalize("Products[i18n]: Products"));
         // The three product-tab buttons are wired to ProfileRefreshAction (Coins), SignOutAction
         // (Restore) and ClearCacheAction (Invoices), each given this panel.
         Button coinsButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Coins[i18n]: Coins") + "...");
         ((Control)coinsButton).setRenderer(Control.Renderers.BUTTON);
         coinsButton.setListener(new ProfileRefreshAction(this));
         Button restoreButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Restore[i18n]: Restore") + "...");
         restoreButton.setListener(new SignOutAction(this));
         Button invoicesButton = new Button(this.getContext().createClipper(), PhoneNumberFacade.normalize("Invoices[i18n]: Invoices") + "...");
         invoicesButton.setListener(new ClearCacheAction(this));
         // Start side of the Products tab: the restore explanation, a container of 10, then
         // Slider-separated rows for the coins, restore and invoices buttons, each 140 wide. The
         // pattern ".-....." has seven characters for the seven children, and true, false are
         // passed as the flags.
         productsLayout.addStartChildFlags(new SingleChildFrameLayout(this.getContext().createScrollGrid(), LayoutFactory.createVerticalStack(".-.....", new Widget[]{LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ProductRestoreInfoETC[i18n]: Press the [Restore] button below if you need to restore purchases directly from your payment gateway if you believe a purchase wasn't correctly added due to e.g. a network problem or a crash."))), LayoutFactory.createContainerOf(10), new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL), LayoutFactory.withSmallBorder(LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMargin(LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ManageCoins[i18n]: Manage Coins") + ":"))), 8), LayoutFactory.withFixedWidth(coinsButton, 140)})), new Slider(this.getContext().createLinearPainter(), Orientation.HORIZONTAL), LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMargin(LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("FixPurchases[i18n]: Fix Purchases") + ":"))), 8), LayoutFactory.withFixedWidth(restoreButton, 140)}), LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMargin(LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(this.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ShowPurchases[i18n]: Show Purchases") + ":"))), 8), LayoutFactory.withFixedWidth(invoicesButton, 140)})})), true, false);
         this.buttonLayout = LayoutFactory.createVerticalGroup(32);
         // The product list sits in a KineticScroller on the end side of the split.
         productsLayout.addEndChild(new KineticScroller(this.getContext().createGestureRecognizer(), this.buttonLayout), true);
         // Fills the list once at construction, so products appear before updateAvatar is first
         // called; buttonLayout has to exist by this point.
         this.populateProducts();
         // Opens the Account tab, the first one added.
         this.rootLayout.setSelection(0);
      }

      @Override
      public void updateAvatar(User user) {
         // Binds the avatar view to the base manager's logged-in user snapshot and session state.
         // Permissions.ALL is used when AccessRules.canAccess allows that manager, otherwise
         // READ_WRITE; the user argument is never read.
         this.avatarView.bind(this.getGameContext().getNetwork().getBaseManager().getLoggedInUserSnapshot(), this.getGameContext().getNetwork().getBaseManager().getSessionState(), AccessRules.canAccess(this.getGameContext().getNetwork().getBaseManager()) ? Permissions.ALL : Permissions.READ_WRITE);
         // Refreshes the profile view with the game context and the base manager's user id.
         this.profileView.update(this.getGameContext(), this.getGameContext().getNetwork().getBaseManager().getUserId());
         // Rebuilds the product list, so purchases that have run out are dropped.
         this.populateProducts();
      }

      // Adds a product entry for every purchase that still has time remaining
      public final void populateProducts() {
         // Clearing first keeps repeated calls from the constructor and updateAvatar from stacking
         // duplicate entries.
         this.buttonLayout.removeAllChildren();
         // The cashier is fetched from the shop presenter again on every call, and its ids drive
         // the loop.
         Purchase2.PurchaseId[] ids = this.getGameContext().getShopPresenter().getCashier().getProducts();

         for(int i = 0; i < ids.length; ++i) {
            // Casts the cashier to InventoryManager to look up the purchase, which throws
            // ClassCastException for any other cashier type; the lookup also runs for ids that the
            // check below skips.
            Purchase2 purchase = ((InventoryManager) this.getGameContext().getShopPresenter().getCashier()).getProduct(ids[i]);
            CachedBalance balance = this.getGameContext().getShopPresenter().getCashier().getItem(ids[i]);
            // Skips ids with a null balance or no time left. For example, three ids where one
            // balance is null and one has run out give a single entry.
            if (balance != null && balance.hasTimeRemaining()) {
               // Each entry is a ProductScreen from the service registered under
               // ProductScreenBase.TYPE, wrapped in a SingleChildFrameLayout.
               this.buttonLayout.appendChild(new SingleChildFrameLayout(this.getContext().createScrollGrid(), new ProductScreen((ProductScreen.ProductScreenBase)this.getService(ProductScreen.ProductScreenBase.TYPE), purchase, this.getGameContext())));
            }
         }

      }

      /**
       * Returns the vertical root that holds the tab group, not the tab group itself.
       */
      public Widget getDelegate() {
         return this.menuLayout;
      }

   }

   /**
    * getType is final and returns PANEL_TYPE, so subclasses only supply create.
    */
   public abstract static class PanelFactory implements Factory {
      public final OptionType getType() {
         return PanelBase.PANEL_TYPE;
      }
   }

}
