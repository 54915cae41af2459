/*
 * Builds an admin investigation page that lists users who connected from the same device ID or
 * from similar IP addresses as a given user, with colour-coded markers for each account.
 * InvestigationPage wraps an InvestigationContent; its constructor hands the content a
 * ContentCallback built from the page, and populate simply forwards every dataset to the content.
 * OverviewPanel is the concrete content. Its populate builds a legend panel, then two columns of
 * match groups, one keyed by device ID and one by IP, and sets the whole tree as the child of its
 * scrolling layout. Each user row gets a button whose UserButtonListener is bound to the panel and
 * that user, and the export link gets a BanExportCsv listener that holds the raw records.
 */
package app.accountdetails;

import app.account.status.Account;
import app.account.status.AccountRecord;
import app.account.status.AccountRecord.AccountRecordId;
import app.account.status.AccountStatus;
import app.account.status.AccountTier;
import app.account.status.User;
import app.advice.label.TextBlock;
import app.cache.ListCache;
import app.cache.StringMap;
import app.clan.ui.ReportPresenterBase;
import app.clan.ui.ReportPresenterBase.ReportPresenterBaseConfig;
import app.clock.sync.DateFormatter;
import app.distribution.Identicator;
import app.game.context.GameContext;
import app.id.IdList;
import app.id.Uid;
import app.id.Box;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.dialog2.ModeIndicator;
import app.ui.dialog2.ModeIndicator.Mode;
import app.ui.dialog2.ModeIndicator.ModeIndicatorBase;
import app.ui.layout.split.ContentGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layout.split.SplitFlowLayout.MinWidthCondition;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton3;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class InvestigationPage extends ReportPresenterBase {
   /**
    * Optional observer for user selection; it stays null until setListener is called, and
    * getListener returns it as is.
    */
   public InvestigationPage.UserListener listener;

   public InvestigationPage(InvestigationPage.InvestigationContent content) {
      super(content);
      // The callback is attached before any populate call, so buttons built later can reach this
      // page through the content.
      content.setCallback(new ContentCallback(this));
   }

   /**
    * Static accessor for the page's listener; it may return null if no listener was ever set.
    */
   public static InvestigationPage.UserListener getListener(InvestigationPage page) {
      return page.listener;
   }

   public InvestigationPage.InvestigationContent getContent() {
      // The cast relies on the config being the InvestigationContent passed to the constructor.
      return (InvestigationPage.InvestigationContent)super.getConfig();
   }

   /**
    * Returns this so that the listener can be set in the same expression that creates the page.
    */
   public InvestigationPage setListener(InvestigationPage.UserListener listener) {
      this.listener = listener;
      return this;
   }

   /**
    * Passes every argument to the content unchanged; the page itself keeps no copy of the data.
    */
   public void populate(GameContext context, User user, IdList<AccountRecord, AccountRecordId> records, StringMap<String, ListCache<User>> idMatches, StringMap<String, ListCache<User>> ipMatches, StringMap<User, Account> accounts, StringMap<User, Boolean> hasPurchases, ListCache<User> spoofed, ListCache<User> sharedGamesById, ListCache<User> sharedGamesByIp) {
      this.getContent().populate(context, user, records, idMatches, ipMatches, accounts, hasPurchases, spoofed, sharedGamesById, sharedGamesByIp);
   }

   public interface UserListener {
      void onUserSelected(User user);
   }

   /**
    * Content side of the page: subclasses must render the datasets in populate and store the
    * selection callback given by setCallback.
    */
   public abstract static class InvestigationContent extends ReportPresenterBaseConfig {
      /**
       * One shared OptionType instance; TypedItem.getType returns this same object for every
       * subclass.
       */
      public static final OptionType type = new InvestigationTypeFactory();

      public InvestigationContent(FormContext context) {
         super(context);
      }

      public abstract void populate(GameContext context, User user, IdList<AccountRecord, AccountRecordId> records, StringMap<String, ListCache<User>> idMatches, StringMap<String, ListCache<User>> ipMatches, StringMap<User, Account> accounts, StringMap<User, Boolean> hasPurchases, ListCache<User> spoofed, ListCache<User> sharedGamesById, ListCache<User> sharedGamesByIp);

      public interface Callback {
         void onSelected(User user);
      }

      public abstract void setCallback(InvestigationPage.InvestigationContent.Callback callback);

      // The status indicator wrapper, obtained from this content's cache.
      public ModeIndicatorBase createIndicator(OptionType type) {
         return (ModeIndicatorBase)super.obtain(type);
      }
   }

   public static class OverviewPanel extends InvestigationPage.InvestigationContent {
      /**
       * Scrolling container that getDelegate exposes as this panel's widget; populate puts the
       * whole built tree into it.
       */
      public KineticScroller layout = new KineticScroller(super.services().createGestureRecognizer());
      /**
       * Selection callback stored by setCallback; it stays null until the page's constructor has
       * run setCallback.
       */
      public InvestigationPage.InvestigationContent.Callback callback;

      public OverviewPanel(FormContext context) {
         super(context);
      }

      public static InvestigationPage.InvestigationContent.Callback getCallback(InvestigationPage.OverviewPanel panel) {
         return panel.callback;
      }

      public Widget getDelegate() {
         return this.layout;
      }

      public final Widget buildEmptyRow() {
         // Placeholder group for a match panel with no entries: the same vertical separator that
         // buildMatchRow puts on top of each group, followed by a "none" label, so empty and
         // filled panels start the same way.
         Widget row = LayoutFactory.createVerticalStack("..", new Widget[]{LayoutFactory.createPaddedPanel(LayoutFactory.withSmallBorder(new Slider(super.services().createLinearPainter(), Orientation.VERTICAL)), 0, 0, 2, 2), LayoutFactory.withSmallBorder(new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("none[i18n]: none")))});
         return row;
      }

      @Override
      public void populate(GameContext context, User user, IdList<AccountRecord, AccountRecordId> records, StringMap<String, ListCache<User>> idMatches, StringMap<String, ListCache<User>> ipMatches, StringMap<User, Account> accounts, StringMap<User, Boolean> hasPurchases, ListCache<User> spoofed, ListCache<User> sharedGamesById, ListCache<User> sharedGamesByIp) {
         // Left-hand legend panel; everything explaining the markers is appended to it in order.
         WeightedLinearLayout overview = LayoutFactory.createVerticalGroup(4);
         // Two-column area: the ID panel is added as the start child and the IP panel as the end
         // child further down.
         SplitFlowLayout columns = new SplitFlowLayout(super.services().createScrollList(), 4, new MinWidthCondition(600));
         ContentGroup scroller = this.layout;
         // The three parts of the page are the bordered legend, a small spacer and the columns;
         // the layout pattern string passed next has one character per child, three here.
         Widget[] children = new Widget[]{LayoutFactory.uniformMargin(LayoutFactory.createBorderedBox(117440511, overview), 1), LayoutFactory.createContainerOf(2), columns};
         // Each populate call builds a new widget tree and sets it as the scroller's child; no
         // widget from an earlier call is reused.
         scroller.setChild(LayoutFactory.createVerticalStack("..-", children));
         LabelText title = new LabelText(super.services().createAnimationPlayer(), PhoneNumberHelper.parseFormat(PhoneNumberFacade.normalize("Overview[i18n]: Overview")));
         overview.appendChild(title);
         overview.appendChild(LayoutFactory.createContainerOf(4));
         LinkLabel intro = new LinkLabel(super.services().createDividerView(), PhoneNumberFacade.normalize("The investigation tool outputs IDs and IPs where 2+ players have connected from. Please read the admin guide first before you start disabling innocent players."));
         overview.appendChild(LayoutFactory.withSmallBorder(intro));
         overview.appendChild(LayoutFactory.createContainerOf(8));
         // Legend row for account status: the first two codes are shown in neutral style and the
         // last four in failure style, the same two modes buildMatchRow picks from
         // account.getStatus().isEnabled().
         Widget first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, String.valueOf(AccountStatus.ENABLED_ROOT.getCode())), 20), 1);
         Widget second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, String.valueOf(AccountStatus.ENABLED.getCode())), 20), 1);
         Widget third = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.FAILURE, String.valueOf(AccountStatus.LIMITED.getCode())), 20), 1);
         Widget fourth = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.FAILURE, String.valueOf(AccountStatus.MINIMAL.getCode())), 20), 1);
         Widget fifth = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.FAILURE, String.valueOf(AccountStatus.INVALID.getCode())), 20), 1);
         Widget sixth = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.FAILURE, String.valueOf(AccountStatus.DELETED.getCode())), 20), 1);
         LabelText legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("account status (red = bad)"));
         // Eight children and an eight-character pattern: six samples, a spacer and the caption.
         Widget legend = LayoutFactory.createHorizontalStack(".......-", new Widget[]{first, second, third, fourth, fifth, sixth, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
         overview.appendChild(legend);
         // Flags legend: lowercase f in neutral mode for no features, uppercase F in warning mode
         // when the account has features, as in buildMatchRow.
         first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, "f"), 20), 1);
         second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.WARNING, "F"), 20), 1);
         legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("account flags (yellow)"));
         legend = LayoutFactory.createHorizontalStack("...-", new Widget[]{first, second, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
         overview.appendChild(legend);
         first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, String.valueOf(AccountTier.UNVERIFIED.getCode())), 20), 1);
         second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.ACTIVE, String.valueOf(AccountTier.VERIFIED.getCode())), 20), 1);
         third = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.ACTIVE, String.valueOf(AccountTier.VERIFIED_TRUSTED.getCode())), 20), 1);
         legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("account verified (blue)"));
         legend = LayoutFactory.createHorizontalStack("....-", new Widget[]{first, second, third, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
         overview.appendChild(legend);
         // From here each legend row pairs the inactive form, passed through
         // PhoneNumberHelper.compileFormat, with the active plain form; buildMatchRow uses the
         // same choice, so a marker looks like its legend sample.
         first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, PhoneNumberHelper.compileFormat("1")), 20), 1);
         second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.ACTIVE, "1"), 20), 1);
         legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("account is the oldest (blue)"));
         legend = LayoutFactory.createHorizontalStack("...-", new Widget[]{first, second, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
         overview.appendChild(legend);
         first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, PhoneNumberHelper.compileFormat("O")), 20), 1);
         second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.ACTIVE, "O"), 20), 1);
         legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("account is established and 7+ days old (blue)"));
         legend = LayoutFactory.createHorizontalStack("...-", new Widget[]{first, second, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
         overview.appendChild(legend);
         first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, PhoneNumberHelper.compileFormat("$")), 20), 1);
         second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.ACTIVE, "$"), 20), 1);
         legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("account shows purchases (blue)"));
         legend = LayoutFactory.createHorizontalStack("...-", new Widget[]{first, second, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
         overview.appendChild(legend);
         first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, PhoneNumberHelper.compileFormat("X")), 20), 1);
         second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.WARNING, "X"), 20), 1);
         legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("possibly ID spoofing or VM/emulator (yellow)"));
         legend = LayoutFactory.createHorizontalStack("...-", new Widget[]{first, second, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
         overview.appendChild(legend);
         // The shared-games legend appears when at least one shared-games list is supplied; a
         // panel whose own list is null still gets an empty placeholder in that column instead of
         // an S marker.
         if(sharedGamesById != null || sharedGamesByIp != null) {
            first = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.NEUTRAL, PhoneNumberHelper.compileFormat("S")), 20), 1);
            second = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), Mode.FAILURE, "S"), 20), 1);
            legendText = new LabelText(super.services().createAnimationPlayer(), PhoneNumberFacade.normalize("shared 1+ games with other in group (red)"));
            legend = LayoutFactory.createHorizontalStack("...-", new Widget[]{first, second, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(legendText))});
            overview.appendChild(legend);
         }

         overview.appendChild(LayoutFactory.createContainerOf(8));
         // The cast requires createDividerView to return a TextBlock; any other type throws
         // ClassCastException here.
         TextBlock footerStyle = (TextBlock)super.services().createDividerView();
         // cap the tint's alpha at half opacity
         footerStyle.setParaTint(0x80ffffff & footerStyle.getParaTint());
         // The export link text is normalized like the other captions before it is shown.
         LinkLabel exportLink = new LinkLabel(footerStyle, PhoneNumberFacade.normalize("To analyze everything, {LINK:data://export}export the raw data{/LINK} to spreadsheet. The raw data contains the whole dataset including users with no matches."));
         // The export listener receives records, accounts and hasPurchases rather than the match
         // maps, so the export is not limited to users who appear in a match group.
         exportLink.setListener(new BanExportCsv(this, records, accounts, hasPurchases));
         overview.appendChild(exportLink);
         // ID column: one bordered panel with a title, then either a placeholder or one group per
         // device ID key.
         WeightedLinearLayout idPanel = LayoutFactory.createVerticalGroup(idMatches.size() + 8);
         columns.addStartChildFlags(LayoutFactory.uniformMargin(LayoutFactory.createBorderedBox(117440511, idPanel), 2), true, false);
         idPanel.appendChild(new LabelText(super.services().createAnimationPlayer(), PhoneNumberHelper.parseFormat(PhoneNumberFacade.normalize("Matching IDs (same device)"))));
         String key;
         // An empty ID map still produces a visible "none" row instead of an empty panel.
         if(idMatches.size() == 0) {
            idPanel.appendChild(this.buildEmptyRow());
         } else {
            // Keys are visited by index through keyAt, so groups appear in the map's own index
            // order; each group's rows use sharedGamesById for the S marker.
            for(int index = 0; index < idMatches.size(); ++index) {
               key = idMatches.keyAt(index);
               Widget row = this.buildMatchRow(key, (ListCache)idMatches.get(key), accounts, hasPurchases, spoofed, sharedGamesById);
               idPanel.appendChild(row);
            }
         }

         WeightedLinearLayout ipPanel = LayoutFactory.createVerticalGroup(idMatches.size() + 8);
         columns.addEndChildFlags(LayoutFactory.uniformMargin(LayoutFactory.createBorderedBox(117440511, ipPanel), 2), true, true);
         ipPanel.appendChild(new LabelText(super.services().createAnimationPlayer(), PhoneNumberHelper.parseFormat(PhoneNumberFacade.normalize("Matching IPs (similar network)"))));
         // Same handling as the ID column, but each group's rows take sharedGamesByIp.
         if(ipMatches.size() == 0) {
            ipPanel.appendChild(this.buildEmptyRow());
         } else {
            for(int index = 0; index < ipMatches.size(); ++index) {
               key = ipMatches.keyAt(index);
               Widget row = this.buildMatchRow(key, (ListCache)ipMatches.get(key), accounts, hasPurchases, spoofed, sharedGamesByIp);
               ipPanel.appendChild(row);
            }
         }

      }

      /**
       * Builds one group: a separator, a header with the key and an optional detail, then one
       * marker row per user. Every user in users must have an entry in both accounts and
       * hasPurchases. Age markers compare root handles within this group only, so the same account
       * can be oldest in one group and not in another.
       */
      public final Widget buildMatchRow(String key, ListCache<User> users, StringMap<User, Account> accounts, StringMap<User, Boolean> hasPurchases, ListCache<User> spoofed, ListCache<User> sharedGames) {
         // The detail may be null; the header then shows an empty grid in its place.
         String detail = Identicator.normalizeValue(key);
         // cut-off for the "7+ days old" marker
         DateFormatter weekAgo = DateFormatter.today();
         weekAgo.shiftDays(-7);
         // The argument passed is twice the member count.
         WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(users.size() * 2);

         for(int index = 0; index < users.size(); ++index) {
            User member = users.getItem(index);
            // The account is dereferenced without a null check; a member missing from accounts
            // makes getDescription throw NullPointerException.
            Account account = accounts.get(member);
            // Unboxing a null Boolean throws NullPointerException, so a missing hasPurchases entry
            // fails here.
            boolean purchased = ((Boolean)hasPurchases.get(member)).booleanValue();
            ToggleButton3 userButton = new ToggleButton3(super.services().createSwipeDetector(), account.getDescription(), "user://" + ((Uid)((Box.ComparableBox)account.getUser()).getValue()).toString());
            // Each button gets its own listener bound to this panel and to this member, so the
            // member is the one reported when the button is used.
            userButton.setListener(new UserButtonListener(this, member));
            Mode statusMode;
            // Status marker: failure style when the status is not enabled, neutral otherwise; the
            // text is the numeric status code.
            if(account.getStatus().isEnabled()) {
               statusMode = Mode.NEUTRAL;
            } else {
               statusMode = Mode.FAILURE;
            }

            Widget statusBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), statusMode, String.valueOf(account.getStatus().getCode())), 20), 1);
            Mode flagsMode;
            // A non-empty feature set turns the flag marker to warning style and its text from "f"
            // to "F".
            if(account.getFeatures().isNotEmpty()) {
               flagsMode = Mode.WARNING;
            } else {
               flagsMode = Mode.NEUTRAL;
            }

            Widget flagsBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), flagsMode, account.getFeatures().isNotEmpty()?"F":"f"), 20), 1);
            Mode tierMode;
            // Verified tiers are shown in active style; the text is the tier's numeric code in
            // both cases.
            if(account.getTier().isVerified()) {
               tierMode = Mode.ACTIVE;
            } else {
               tierMode = Mode.NEUTRAL;
            }

            Widget tierBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), tierMode, String.valueOf(account.getTier().getCode())), 20), 1);
            // The root handle drives both age markers: the oldest check against the group and the
            // seven-day check.
            DateFormatter created = account.getRootHandle();
            boolean oldest = true;

            // Each account is checked against every member of the group, itself included.
            // Comparing an account with itself never clears the flag, because isAfter is strict.
            // The flag stays true only when no other member's root handle is before this one's, so
            // two members with equal handles can both show as blue.
            for(int other = 0; other < users.size(); ++other) {
               Account otherAccount = accounts.get(users.getItem(other));
               if(created.isAfter(otherAccount.getRootHandle())) {
                  oldest = false;
                  break;
               }
            }

            Mode mode;
            if(oldest) {
               mode = Mode.ACTIVE;
            } else {
               mode = Mode.NEUTRAL;
            }

            // Example: members with handles on days 1, 3 and 3 give the day 1 account an active
            // "1"; the two day 3 accounts each find day 1 before them and stay neutral.
            Widget oldestBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), mode, mode != Mode.ACTIVE?PhoneNumberHelper.compileFormat("1"):"1"), 20), 1);
            // Established means the root handle is not after the date seven days back, so a handle
            // exactly at that cut-off still counts as established.
            if(!account.getRootHandle().isAfter(weekAgo)) {
               mode = Mode.ACTIVE;
            } else {
               mode = Mode.NEUTRAL;
            }

            Widget establishedBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), mode, mode != Mode.ACTIVE?PhoneNumberHelper.compileFormat("O"):"O"), 20), 1);
            if(purchased) {
               mode = Mode.ACTIVE;
            } else {
               mode = Mode.NEUTRAL;
            }

            Widget purchaseBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), mode, mode != Mode.ACTIVE?PhoneNumberHelper.compileFormat("$"):"$"), 20), 1);
            // The spoof marker uses warning style when the member is in the spoofed list; the
            // inactive text goes through compileFormat like the other inactive markers.
            if(spoofed.contains(member)) {
               mode = Mode.WARNING;
            } else {
               mode = Mode.NEUTRAL;
            }

            Widget spoofBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), mode, mode != Mode.WARNING?PhoneNumberHelper.compileFormat("X"):"X"), 20), 1);
            Widget sharedBox;
            // A null shared-games list gives no S marker at all, which is different from a list
            // that just does not contain the member (neutral S).
            if(sharedGames != null) {
               if(sharedGames.contains(member)) {
                  mode = Mode.FAILURE;
               } else {
                  mode = Mode.NEUTRAL;
               }

               sharedBox = LayoutFactory.uniformMargin(LayoutFactory.createRowBox(new ModeIndicator(super.createIndicator(ModeIndicatorBase.TYPE), mode, mode != Mode.FAILURE?PhoneNumberHelper.compileFormat("S"):"S"), 20), 1);
            } else {
               sharedBox = null;
            }

            // Always eleven children matching the eleven-character pattern; the empty grid stands
            // in for a missing shared marker so the button column lines up across rows.
            Widget row = LayoutFactory.createHorizontalStack("...........", new Widget[]{statusBox, flagsBox, tierBox, oldestBox, establishedBox, purchaseBox, LayoutFactory.createContainerOf(5), spoofBox, sharedBox == null?LayoutFactory.createEmptyGrid():sharedBox, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(userButton)});
            rows.appendChild(row);
         }

         // The key is wrapped in bold markup before formatting.
         LabelText keyLabel = new LabelText(super.services().createAnimationPlayer(), PhoneNumberHelper.format("{BOLD}" + key + "{/BOLD}"));
         Widget detailLabel;
         // The detail is appended only when normalizeValue returned a value; otherwise an empty
         // grid keeps the header at two children.
         if(detail != null) {
            detailLabel = new LabelText(super.services().createAnimationPlayer(), PhoneNumberHelper.format(" {LINE}" + detail + "{/LINE}"));
         } else {
            detailLabel = LayoutFactory.createEmptyGrid();
         }

         Widget header = LayoutFactory.createHorizontalStack("..", new Widget[]{LayoutFactory.withSmallBorder(keyLabel), detailLabel});
         // Four children for a four-character pattern: separator, header, a small spacer and the
         // rows built above.
         Widget group = LayoutFactory.createVerticalStack("....", new Widget[]{LayoutFactory.createPaddedPanel(LayoutFactory.withSmallBorder(new Slider(super.services().createLinearPainter(), Orientation.VERTICAL)), 0, 0, 2, 2), header, LayoutFactory.createContainerOf(2), rows});
         return group;
      }

      /**
       * Only stores the callback; nothing built earlier is updated, so it should be set before
       * populate builds buttons that rely on it.
       */
      @Override
      public void setCallback(InvestigationPage.InvestigationContent.Callback callback) {
         this.callback = callback;
      }
   }

   /**
    * Base for typed items whose type is always the content's shared OptionType; getType is final,
    * so subclasses cannot report a different type.
    */
   public abstract static class TypedItem implements Typed {
      public final OptionType getType() {
         return InvestigationPage.InvestigationContent.type;
      }
   }
}
