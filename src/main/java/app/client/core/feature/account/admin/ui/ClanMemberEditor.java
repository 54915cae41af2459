package app.client.core.feature.account.admin.ui;

import app.account.status.Account;
import app.account.status.AccountFlags;
import app.account.status.AccountStatus;
import app.account.status.AccountTier;
import app.account.status.Doc;
import app.account.status.User;
import app.clan.ui.ProfileEventForwarder;
import app.clan.ui.ProfileLoadTask;
import app.clan.ui.ProfilePictureCompressor2;
import app.clan.ui.StatsPageType;
import app.game.context.GameContext;
import app.pending.CargoId;
import app.pending.PendingTask;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.advice.label.StyledInputUi;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.control.RadioGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberHelper;
import app.client.core.framework.platform.keyboard.InputType;
import app.loader2.Loader2;
import app.ui.dialog2.SelectableView;
import app.ui.dialog2.SelectionView;

/**
 * Admin editor for one account: the outer drawer wraps an EditorBase content and forwards its
 * update and cancel events to a Callback.
 */
public class ClanMemberEditor extends ForwardingDrawer {
   public Callback callback;

   /**
    * Fetches the two per-account collections keyed by account.id() and passes everything on to
    * ProfileLoadTask, which receives the callback; this method does not construct the editor
    * itself.
    */
   public static void load(
           Callback callback,
           GameContext fire,
           User user,
           Account account,
           Doc doc) {
      // The loading holder is handed to ProfileLoadTask together with both results, so it can be
      // used while the fetches are still pending.
      Dialogs.Progress loading = Dialogs.show((CharSequence) PhoneNumberHelper.translate("loading[i18n]: loading"));
      Loader2.ResultHolder addressResult = new Loader2.ResultHolder();
      Loader2.ResultHolder locationResult = new Loader2.ResultHolder();
      Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
      // Both fetches are registered on the same root loader before whenDone is attached, so
      // ProfileLoadTask runs once after both results have arrived.
      fire.getServices().getStore().collection(CargoId.FIRST_ID).fetch(loader.toValueFuture(addressResult), account.id());
      fire.getServices().getStore().collection(CargoId.SECOND_ID).fetch(loader.toValueFuture(locationResult), account.id());

      loader.attachCallDone(new ProfileLoadTask(loading, fire, user, account, doc, addressResult, locationResult, callback));
   }

   public static Callback getCallback(ClanMemberEditor editor) {
      return editor.callback;
   }

   /**
    * The content is always an EditorBase, since both constructors pass one to super.
    */
   @Override
   public EditorBase getWrapper() {
      return (EditorBase) super.getWrapper();
   }

   /**
    * Returns this so the call can be chained after construction.
    */
   public ClanMemberEditor setCallback(Callback callback) {
      this.callback = callback;
      return this;
   }

   public interface Callback {
      void onUpdate(User user);
      void onCancel();
   }

   /**
    * Two-column form: account fields on the left, admin actions and toggles on the right.
    */
   public static class EditorPanel extends EditorBase {
      public GameContext gameContext;
      public User user;
      public Account account;
      public Doc doc;
      public PendingTask reportTask;
      public PendingTask translateTask;
      public EditorBase.Events events;

      public SinglelineTextField nameField;
      public SelectableView avatarView;
      public Dropdown statusDropdown;
      public Dropdown tierDropdown;
      public ToggleButton2[] flagToggles;
      public MultilineTextField adminComment;
      public SinglelineTextField quoteField;
      public SinglelineTextField linkField;

      public ToggleButton2 reportToggle;
      public ToggleButton2 translateToggle;
      public RadioGroup adminGroup;

      public EditorPanel(FormContext context) {
         super(context);

         EditorPanel panel = this;

         // The two columns share a split layout whose condition is a minimum width of 600, with a
         // gap of 4.
         SplitFlowLayout split = new SplitFlowLayout(
                 panel.getTheme().createScrollList(),
                 4,
                 new SplitFlowLayout.MinWidthCondition(600));

         WeightedLinearLayout content1 = LayoutFactory.createVerticalGroup(16);
         WeightedLinearLayout content2 = LayoutFactory.createVerticalGroup(16);

         split.addStartChild(
                 new SingleChildFrameLayout(
                         panel.getTheme().createScrollGrid(),
                         content1
                 ),
                 true);

         split.addEndChildFlags(
                 new SingleChildFrameLayout(
                     panel.getTheme().createScrollGrid(),
                     content2
                 ),
                 true,
                 false);

         this.nameField = new SinglelineTextField(panel.getTheme().createBadgeLabel(), 64);
         this.nameField.setHint(PhoneNumberHelper.translate("Enterdisplayname[i18n]: Enter display name") + "...");

         avatarView = new SelectableView(
                 (SelectableView.SelectableViewBase) panel.getService(SelectableView.SelectableViewBase.TYPE),
                 SelectableView.Margins.of(100, 100));
         avatarView.setEditable(true);
         avatarView.setListener(new ProfilePictureCompressor2(panel));

         // In the pattern string each character matches one component; here the name field comes
         // first and the avatar view second, the same pairing every other line call uses.
         content1.add(LayoutFactory.createHorizontalStack("-.", new Widget[]{nameField, avatarView}));

         statusDropdown = new Dropdown(
                 panel.getTheme().createMenuBinder(),
                 AccountStatus.all().length);
         for(int i = 0; i < AccountStatus.all().length; i += 1) {
            AccountStatus type = AccountStatus.all()[i];

            statusDropdown.addItem(type.toString());
         }
         tierDropdown = new Dropdown(
                 panel.getTheme().createMenuBinder(),
                 AccountTier.all().length);
         for(int i = 0; i < AccountTier.all().length; i += 1) {
            AccountTier type = AccountTier.all()[i];

            tierDropdown.addItem(type.toString());
         }

         content1.add(LayoutFactory.createHorizontalStack("--", new Widget[]{
                 statusDropdown,
                 tierDropdown}));

         // flagToggles is indexed in the same order as AccountFlags.AccountFlag.all(); setAccount relies
         // on that order to map each toggle back to its flag.
         flagToggles = new ToggleButton2[AccountFlags.AccountFlag.all().length];
         WeightedLinearLayout flagLayout = LayoutFactory.createVerticalGroup(AccountFlags.AccountFlag.all().length);

         for(int i = 0; i < AccountFlags.AccountFlag.all().length; i += 1) {
            AccountFlags.AccountFlag flag = AccountFlags.AccountFlag.all()[i];

            flagToggles[i] = new ToggleButton2(
                    panel.getTheme().createSliderView());

            // two flag toggles share one row
            WeightedLinearLayout currentLayout;
            if(i % 2 == 0) {
               currentLayout = LayoutFactory.createHorizontalGroup(2);
               flagLayout.add(currentLayout);
            } else {
               // Odd-indexed flags reuse the row created for the preceding even index, so each row
               // holds at most two toggles; with five flags the last row holds one.
               currentLayout = (WeightedLinearLayout) flagLayout.getChildAt(flagLayout.getChildCount() - 1);
            }

            currentLayout.addExpanded(LayoutFactory.createHorizontalStack("..-", new Widget[]{
                    LayoutFactory.wrapPlacement(flagToggles[i]),
                    LayoutFactory.createContainerOf(5),
                    LayoutFactory.wrapPlacement(LayoutFactory.centerMiddle(new LabelText(
                            panel.getTheme().createAnimationPlayer(),
                            PhoneNumberHelper.translate(flag.getTitle()))))}));
         }

         content1.add(flagLayout);

         // The shared theme input UI is reset before the comment field takes it, so state from an
         // earlier use does not carry over.
         StyledInputUi inputUi = (StyledInputUi) panel.getTheme().inputUi();
         inputUi.reset();
         // The admin comment accepts up to 256 characters; the quote is limited to 32 and the link
         // to 34.
         adminComment = new AdminCommentField(
                 panel,
                 inputUi,
                 256);
         adminComment.setHint(PhoneNumberHelper.translate("EnterAdminCommentHidden[i18n]: Enter admin comment (hidden)") + "...");

         content1.addExpanded(new SelectionView(
                 (SelectionView.SelectionPresenter) panel.getService(SelectionView.SelectionPresenter.TYPE),
                 LayoutFactory.uniformMargin(
                 new KineticScroller(
                         panel.getTheme().createGestureRecognizer(),
                         adminComment),
                         2),
                         536870912));

         quoteField = new SinglelineTextField(panel.getTheme().createBadgeLabel(), 32);
         quoteField.setHint(PhoneNumberHelper.translate("Enterusersquote[i18n]: Enter user's quote") + "...");

         content1.add(quoteField);

         linkField = new SinglelineTextField(panel.getTheme().createBadgeLabel(), 34);
         linkField.setHint("http://...");
         linkField.setInputType(InputType.URL);

         content1.add(linkField);

         Button inspectButton = new Button(
                 panel.getTheme().createClipper(),
                 PhoneNumberHelper.translate("Inspect[i18n]: Inspect") + "...");
         inspectButton.setOnClick(new ShareUserTask(panel));
         content2.add(
                 LayoutFactory.createHorizontalStack(
                 "-.",
                 new Widget[]{LayoutFactory.uniformMargin(
                         LayoutFactory.wrapPlacement(
                                 LayoutFactory.centerMiddle(
                                         new LabelText(
                                                 panel
                                                 .getTheme()
                                                 .createAnimationPlayer(),
                                                 PhoneNumberHelper.translate("LoginReports[i18n]: Login Reports") + ":"))), 8),
                                                 LayoutFactory.withFixedWidth(inspectButton, 140)})
         );

         reportToggle = new ToggleButton2(
                 panel.getTheme().createSliderView());
         content2.add(
                 LayoutFactory.createHorizontalStack(
                 "-.",
                 new Widget[]{LayoutFactory.uniformMargin(
                         LayoutFactory.wrapPlacement(
                                 LayoutFactory.centerMiddle(
                                         new LabelText(
                                                 panel
                                                 .getTheme()
                                                 .createAnimationPlayer(),
                                                 PhoneNumberHelper.translate("TranslateApp[i18n]: Translate App") + ":"))), 8),
                                                 LayoutFactory.withFixedWidth(
                         LayoutFactory.createHorizontalStack(
                                 "..-",
                                 new Widget[]{reportToggle,
                                 LayoutFactory.createContainerOf(5),
                                 LayoutFactory.wrapPlacement(
                                         LayoutFactory.centerMiddle(
                                                 new LabelText(
                                                         panel.getTheme().createAnimationPlayer(),
                                                         PhoneNumberHelper.translate("Banned[i18n]: Banned"))))}), 140)})
         );

         translateToggle = new ToggleButton2(
                 panel.getTheme().createSliderView());
         content2.add(
                 LayoutFactory.createHorizontalStack(
                 "-.",
                 new Widget[]{LayoutFactory.uniformMargin(
                         LayoutFactory.wrapPlacement(
                                 LayoutFactory.centerMiddle(
                                         new LabelText(
                                                 panel
                                                 .getTheme()
                                                 .createAnimationPlayer(),
                                                 PhoneNumberHelper.translate("TranslateWeb[i18n]: Translate Web") + ":"))), 8),
                                                 LayoutFactory.withFixedWidth(
                         LayoutFactory.createHorizontalStack(
                                 "..-",
                                 new Widget[]{translateToggle,
                                 LayoutFactory.createContainerOf(5),
                                 LayoutFactory.wrapPlacement(
                                         LayoutFactory.centerMiddle(
                                                 new LabelText(
                                                         panel.getTheme().createAnimationPlayer(),
                                                         PhoneNumberHelper.translate("Banned[i18n]: Banned"))))}), 140)})
         );

         Button ratingButton = new Button(
                 panel.getTheme().createClipper(),
                 PhoneNumberHelper.translate("Rating[i18n]: Rating") + "...");
         ratingButton.setOnClick(new ClanDisbandAction(panel));
         content2.add(
                 LayoutFactory.createHorizontalStack(
                         "-.",
                         new Widget[]{LayoutFactory.uniformMargin(
                                 LayoutFactory.wrapPlacement(
                                         LayoutFactory.centerMiddle(
                                                 new LabelText(
                                                         panel.getTheme().createAnimationPlayer(),
                                                         PhoneNumberHelper.translate("AdjustRating[i18n]: Adjust Rating") + ":"))), 8),
                         LayoutFactory.withFixedWidth(ratingButton, 140)})
         );

         Button awardsButton = new Button(
                 panel.getTheme().createClipper(),
                 PhoneNumberHelper.translate("Awards[i18n]: Awards") + "...");
         awardsButton.setOnClick(new ClanCreateAction(panel));
         content2.add(
                 LayoutFactory.createHorizontalStack(
                         "-.",
                         new Widget[]{LayoutFactory.uniformMargin(
                                 LayoutFactory.wrapPlacement(
                                         LayoutFactory.centerMiddle(
                                                 new LabelText(
                                                         panel.getTheme().createAnimationPlayer(),
                                                         PhoneNumberHelper.translate("AdjustAwards[i18n]: Adjust Awards") + ":"))), 8),
                         LayoutFactory.withFixedWidth(awardsButton, 140)})
         );

         // The filler takes the remaining height, pushing the balances and invoices rows to the
         // bottom of the second column.
         content2.addExpanded(LayoutFactory.createEmptyGrid());

         Button balancesButton = new Button(
                 panel.getTheme().createClipper(),
                 PhoneNumberHelper.translate("Balances[i18n]: Balances") + "...");
         balancesButton.setOnClick(new ClanDeleteAction(panel));
         content2.add(
                 LayoutFactory.createHorizontalStack(
                         "-.",
                         new Widget[]{LayoutFactory.uniformMargin(
                                 LayoutFactory.wrapPlacement(
                                         LayoutFactory.centerMiddle(
                                                 new LabelText(
                                                         panel.getTheme().createAnimationPlayer(),
                                                         PhoneNumberHelper.translate("ViewProducts[i18n]: View Products") + ":"))), 8),
                         LayoutFactory.withFixedWidth(balancesButton, 140)})
         );

         Button invoicesButton = new Button(
                 panel.getTheme().createClipper(),
                 PhoneNumberHelper.translate("Invoices[i18n]: Invoices") + "...");
         invoicesButton.setOnClick(new ClanLeaveAction(panel));
         content2.add(
                 LayoutFactory.createHorizontalStack(
                         "-.",
                         new Widget[]{LayoutFactory.uniformMargin(
                                 LayoutFactory.wrapPlacement(
                                         LayoutFactory.centerMiddle(
                                                 new LabelText(
                                                         panel.getTheme().createAnimationPlayer(),
                                                         PhoneNumberHelper.translate("ViewPurchases[i18n]: View Purchases") + ":"))), 8),
                         LayoutFactory.withFixedWidth(invoicesButton, 140)})
         );

         // The button labels are given in the order Update then Cancel; SaveButtonListener
         // receives presses on this group.
         adminGroup = new RadioGroup(
                 panel.getTheme().createRouteNode(),
                 PhoneNumberHelper.translate("UserAdministration[i18n]: User Administration"),
                 new CharSequence[]{PhoneNumberHelper.translate("Update[i18n]: Update"), PhoneNumberHelper.translate("Cancel[i18n]: Cancel")});
         adminGroup.setClickListener(new SaveButtonListener(panel));

         // The inset of -4 offsets the split's own gap of 4, and the content is bounded between 50
         // and 400.
         adminGroup.setContent(
                 LayoutFactory.bounded(
                         LayoutFactory.uniformMargin(split, -4),
                         50,
                         400));
      }

      /**
       * Static accessors expose panel state to the listener and action classes that receive the
       * panel.
       */
      public static GameContext getGameContext(EditorPanel panel) {
         return panel.gameContext;
      }

      public static ToggleButton2[] getFlagToggles(EditorPanel panel) {
         return panel.flagToggles;
      }

      public static Doc getDoc(EditorPanel panel) {
         return panel.doc;
      }

      public static MultilineTextField getAdminComment(EditorPanel panel) {
         return panel.adminComment;
      }

      public static SinglelineTextField getQuoteField(EditorPanel panel) {
         return panel.quoteField;
      }

      public static SinglelineTextField getLinkField(EditorPanel panel) {
         return panel.linkField;
      }

      public static ToggleButton2 getReportToggle(EditorPanel panel) {
         return panel.reportToggle;
      }

      public static PendingTask getReportTask(EditorPanel panel) {
         return panel.reportTask;
      }

      public static ToggleButton2 getTranslateToggle(EditorPanel panel) {
         return panel.translateToggle;
      }

      public static SelectableView getAvatarView(EditorPanel panel) {
         return panel.avatarView;
      }

      public static PendingTask getTranslateTask(EditorPanel panel) {
         return panel.translateTask;
      }

      public static User getUser(EditorPanel panel) {
         return panel.user;
      }

      public static Account getAccount(EditorPanel panel) {
         return panel.account;
      }

      public static EditorBase.Events getEvents(EditorPanel panel) {
         return panel.events;
      }

      public static RadioGroup getAdminGroup(EditorPanel panel) {
         return panel.adminGroup;
      }

      public static SinglelineTextField getNameField(EditorPanel panel) {
         return panel.nameField;
      }

      public static Dropdown getStatusDropdown(EditorPanel panel) {
         return panel.statusDropdown;
      }

      public static Dropdown getTierDropdown(EditorPanel panel) {
         return panel.tierDropdown;
      }

      /**
       * Only adminGroup is shown; grab and escape are not used.
       */
      public void paint(Component fire, int grab, int escape) {
         fire.attach(adminGroup);
      }

      @Override
      public void setEvents(Events events) {
         this.events = events;
      }

      @Override
      public void setUser(GameContext fire, User user) {
         // The context is kept for later actions, and its asset loader is needed by the avatar
         // view.
         this.gameContext = fire;
         this.user = user;

         avatarView.setLoader(
                 fire.getSettings().getStorage());
      }

      @Override
      public void setAccount(Account account, Doc doc, PendingTask reportTask, PendingTask translateTask) {
         this.account = account;
         this.doc = doc;
         this.reportTask = reportTask;
         this.translateTask = translateTask;

         // With a null account nothing is filled in and the widgets keep whatever they held
         // before, while the account, doc and task fields are still overwritten.
         if(account != null) {
            nameField.setText(account.getName());

            // doc is dereferenced without a check whenever account is non-null, so callers must
            // pass a doc together with any account.
            avatarView.setBounds(
                    doc.get());

            // The dropdowns were filled in the order of AccountStatus.all() and AccountTier.all(),
            // so selecting by ordinal only lines up while those arrays list the constants in
            // declaration order.
            statusDropdown.select(account.getStatus().ordinal());
            tierDropdown.select(account.getTier().ordinal());

            for (int i = 0; i < AccountFlags.AccountFlag.all().length; i += 1) {
               AccountFlags.AccountFlag flag = AccountFlags.AccountFlag.all()[i];

               flagToggles[i].setChecked(account.getFeatures().has(flag));
            }

            // Null comment and quote become empty text so the fields never show stale content from
            // an earlier account.
            adminComment.setText(doc.getAdminComment() != null ? doc.getAdminComment() : "");
            quoteField.setText(doc.getTitle() != null ? doc.getTitle() : "");

            // The link is an optional value; when it is absent the field is cleared rather than
            // left untouched.
            if (doc.getLink().isPresent()) {
               linkField.setText(doc.getLink().get().getUrl());
            } else {
               linkField.setText("");
            }

            // A toggle shows checked only when its task exists and has not expired; a null or
            // expired task reads as unchecked.
            reportToggle.setChecked(reportTask != null && !reportTask.isExpired());
            translateToggle.setChecked(translateTask != null && !translateTask.isExpired());
         }
      }
   }

   /**
    * Shares one option type between every subclass, so all editor variants resolve to
    * EditorBase.TYPE.
    */
   public static abstract class EditorType implements WrapperContext.Typed {
      public final OptionType getType() {
         return EditorBase.TYPE;
      }
   }

   /**
    * Contract for editor contents: the owner calls setEvents, then setUser, then setAccount.
    */
   public static abstract class EditorBase extends ForwardingDrawer.Base {
      public static final OptionType TYPE = new StatsPageType();

      public EditorBase(FormContext panel) {
         super(panel);
      }

      public abstract void setUser(GameContext fire, User user);
      public abstract void setAccount(Account account, Doc doc, PendingTask reportTask, PendingTask translateTask);
      public abstract void setEvents(Events events);

      public static interface Events {

         void onCancel();

         void onUpdate(User user);
      }


   }

   public ClanMemberEditor(GameContext fire, User user, Account account, Doc doc, PendingTask reportTask, PendingTask translateTask) {
      // The content is created from the shared EditorBase.TYPE, the same type that EditorType
      // reports.
      this((EditorBase) FormContext.create(EditorBase.TYPE), fire, user, account, doc, reportTask, translateTask);
   }

   /**
    * Events must be set before setUser and setAccount so the content already has its forwarder
    * when it is populated.
    */
   public ClanMemberEditor(EditorBase base, GameContext fire, User user, Account account, Doc doc, PendingTask reportTask, PendingTask translateTask) {
      super(base);
      base.setEvents(new ProfileEventForwarder(this));

      // setUser has to run first because it installs the avatar loader that setAccount's setBounds
      // call then uses.
      getWrapper().setUser(fire, user);
      getWrapper().setAccount(account, doc, reportTask, translateTask);
   }
}
