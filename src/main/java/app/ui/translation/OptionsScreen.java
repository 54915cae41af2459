/*
 * Builds the translation options screen: a forwarding view over a presenter, and the concrete
 * presenter that lays out the language picker, the entry list, the Finished and Pending counters,
 * the pending coin total and the action buttons. The screen's constructor tells the presenter
 * whether the exit row is shown and hands it an accept callback. Account and selection calls then
 * pass straight to the presenter. The presenter keeps the account and the selected session as
 * shared state, which its helper handlers read through static getters. A factory bound to the
 * presenter type lets the form system obtain instances.
 */
package app.ui.translation;

import static app.ui.layouts.LayoutFactory.*;

import app.advice.label.LabelView;
import app.pending.CargoId;
import app.cache.task.LangSession;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.Orientation;
import app.mesh.layout.VerticalAlign;
import app.phone.util.PhoneNumberFacade;
import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layout.value.Insets;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.font.load.ViewFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public class OptionsScreen extends ForwardingView {

  /**
   * A single-method hook that the screen stores and exposes through the static getListener.
   */
  public interface Listener {

    void call();

  }

  public Listener listener;

  public OptionsScreen(
    OptionsPresenter content, boolean mobile) {
    super(content);

    // The mobile flag decides whether the exit row is shown, through the content's onChecked.
    content.onChecked(mobile);

    // The accept callback is built around this screen and handed to the presenter, which keeps it
    // as its content listener.
    content.onContent(
      new AcceptCallback(this));
  }

  public static Listener getListener(OptionsScreen screen) {
    return screen.listener;
  }

  /**
   * Returns the wrapped host as a presenter; the constructor wraps a presenter, and this cast
   * relies on that.
   */
  public OptionsPresenter getContent() {
    return (OptionsPresenter)
      super.getHost();
  }

  /**
   * Returns this screen so the call can be chained after construction.
   */
  public OptionsScreen setListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  public void setAccount(GameContext account) {
    getContent().onAccount(account);
  }

  /**
   * With OptionsContent, a non-null selection reads the stored account, so setAccount must be
   * called with an account first.
   */
  public void setSelection(CargoId languageId) {
    getContent().onSelection(languageId);
  }

  /**
   * The abstract presenter the screen wraps; subclasses receive the account, the selection, the
   * accept callback and the mobile flag.
   */
  public abstract static class OptionsPresenter extends ForwardingWrapper {

    /**
     * A shared type key: its factory builds OptionsContent, and OptionsFactory reports it as its
     * type.
     */
    public static final OptionType TYPE = new OptionsType();

    public OptionsPresenter(FormContext data) {
      super(data);
    }

    public abstract void onAccount(GameContext account);

    public abstract void onContent(Callback callback);

    public abstract void onSelection(CargoId languageId);

    /**
     * Shows or hides the exit button.
     */
    public abstract void onChecked(boolean mobile);

    public interface Callback {

      void call();

    }

  }

  /**
   * The concrete presenter. Its constructor builds the whole layout, and it keeps the account and
   * the selected session for the handlers created with it.
   */
  public static class OptionsContent
    extends OptionsPresenter {

    /**
     * Set by onAccount; onSelection resolves sessions through it.
     */
    public GameContext account;

    /**
     * The current session, compared by identity in onSelection so that a repeated selection is
     * skipped.
     */
    public LangSession selectedItem;

    /**
     * Stored by onContent and read by helpers through getContentListener.
     */
    public Callback contentListener;

    public WeightedLinearLayout topRow;

    public PlacementWidget topRowStyle;

    public Widget topRowLabel;

    public PlacementWidget bottomRowStyle;

    public Widget bottomRow;

    public WeightedLinearLayout scrollPanel;

    public ListController listController;

    public TranslationPanel statusLabel;

    public Widget selectButtonRow;

    public LabelText checkBox;

    public LabelText secondCheckBox;

    /**
     * The menu and menuRow fields hold the same progress screen object; menuRow is placed in the
     * layout at a fixed width of 140.
     */
    public ProgressScreen menu;

    public Widget menuRow;

    /**
     * Shown or hidden by onAccount, depending on the account's premium setting.
     */
    public Widget pendingRow;

    /**
     * Holds the exit button at a fixed width of 140; onChecked shows or hides it.
     */
    public Widget helpRow;

    public OptionsContent() {
      this(Contexts.DEFAULT_FORM);
    }

    /**
     * These static getters let the separate handler classes built with this content read its
     * widgets and state.
     */
    public static WeightedLinearLayout getScrollPanel(OptionsContent content) {
      return content.scrollPanel;
    }

    public static ListController getListController(OptionsContent content) {
      return content.listController;
    }

    public static TranslationPanel getStatusLabel(OptionsContent content) {
      return content.statusLabel;
    }

    public static Widget getSelectButtonRow(OptionsContent content) {
      return content.selectButtonRow;
    }

    public static GameContext getAccount(OptionsContent content) {
      return content.account;
    }

    public static Callback getContentListener(OptionsContent content) {
      return content.contentListener;
    }

    public static LangSession getSelectedItem(OptionsContent content) {
      return content.selectedItem;
    }

    public static Widget getMenuRow(OptionsContent content) {
      return content.menuRow;
    }

    public static PlacementWidget getTopRowStyle(OptionsContent content) {
      return content.topRowStyle;
    }

    public static WeightedLinearLayout getTopRow(OptionsContent content) {
      return content.topRow;
    }

    public static PlacementWidget getBottomRowStyle(OptionsContent content) {
      return content.bottomRowStyle;
    }

    public static Widget getTopRowLabel(OptionsContent content) {
      return content.topRowLabel;
    }

    public static Widget getBottomRow(OptionsContent content) {
      return content.bottomRow;
    }

    public OptionsContent(FormContext data) {
      super(data);

      // The main column: counters, bottom row, status panel, key prompt and the button rows. It
      // sits in the scroll panel below the top label.
      WeightedLinearLayout outerLayout =
        createVerticalGroup(8);

      topRow =
        createVerticalGroup(8);

      topRowStyle =
        createHoverPlacement();

      // The top label puts the hover placement, at weight 3, in a row box of 300 and wraps it in a
      // bordered box.
      topRowLabel =
        createBorderedBox(
          268435456,
          createRowBox(
            withWeight(
              topRowStyle, 3),
            300));

      bottomRowStyle =
        createHoverPlacement();

      // The bottom row stacks a horizontal divider over a constrained overlay, which positions
      // bottomRowStyle through BottomRowConstraint, next to an empty grid.
      bottomRow =
        createBorderedBox(
          536870912,
          createVerticalStack(
            "..",

            new Slider(
              getServices().createLinearPainter(),
              Orientation.HORIZONTAL),

            createHorizontalStack(
              ".-",
              new ConstrainedLayout(
                getServices().createOverlayView(),
                bottomRowStyle,
                new BottomRowConstraint(this)),
              createEmptyGrid())));

      // The scroll panel is what getDelegate returns; it holds the top label first and then the
      // main column, expanded.
      scrollPanel =
        new LayoutUpdater(this, 4);

      scrollPanel.appendChild(topRowLabel);

      scrollPanel
        .addExpanded(outerLayout);

      // The language dropdown; its change handler receives both this content and the dropdown
      // itself.
      Dropdown langSelect =
        new EntryList(
          this,
          getServices().createMenuBinder(),
          PhoneNumberFacade.normalize("Language[i18n]: Language") + "...");

      langSelect.setCallback(
        new LanguageChangeHandler(this, langSelect));

      // Each child presenter is obtained by its type from the form before its view is built around
      // it.
      ListController.EditorPresenter editorOpt =
        (ListController.EditorPresenter)
          obtain(ListController.EditorPresenter.TYPE);

      listController =
        new ListController(editorOpt);

      // Submissions from the entry list go to a SubmitHandler bound to this content.
      listController.setListener(
        new SubmitHandler(this));

      TranslationPanel.TranslationPanelBase chunkOpt =
        (TranslationPanel.TranslationPanelBase)
          obtain(TranslationPanel.TranslationPanelBase.type);

      statusLabel =
        new TranslationPanel(chunkOpt);

      // The status panel starts hidden and the key prompt visible; onSelection restores this same
      // pair whenever the selection changes.
      statusLabel.setVisibility(
        Visibility.HIDDEN);

      TextPrompt.TextPromptBase picOpt = (TextPrompt.TextPromptBase) (Object)
        obtain(TextPrompt.TextPromptBase.TYPE);

      selectButtonRow =
        createPaddedPanel(
          wrapPlacement(new TextPrompt(
            picOpt,
            PhoneNumberFacade.normalize("SelectKey[i18n]: Select Key") + "...")),
          80, 80, 0, 0);

      selectButtonRow.setVisibility(
        Visibility.VISIBLE);

      // Both counters start with the n/a text until their trackers update them.
      checkBox =
        new QuotaPercentTracker(
          this, getServices().createAnimationPlayer());

      checkBox.setText(
        PhoneNumberFacade.normalize("na[i18n]: n/a"));

      secondCheckBox =
        new UsedPercentTracker(
          this, getServices().createAnimationPlayer());

      secondCheckBox.setText(
        PhoneNumberFacade.normalize("na[i18n]: n/a"));

      Button instRow =
        new Button(
          getServices().createClipper(),
          PhoneNumberFacade.normalize("Instructions[i18n]: Instructions"));

      instRow.setListener(
        new RefreshTask(this));

      Button adminRow =
        new Button(
          getServices().createClipper(),
          PhoneNumberFacade.normalize("Admin[i18n]: Admin") + "...");

      // The admin button starts disabled; its click handler opens the locale management screen.
      adminRow.setState(
        ActivationState.DISABLED);

      adminRow.setListener(
        new LaunchAction(this));

      ProgressScreen.ProgressPresenterBase dlOpt =
        (ProgressScreen.ProgressPresenterBase)
          obtain(ProgressScreen.ProgressPresenterBase.TYPE);

      menu =
        new ProgressScreen(dlOpt);

      // The progress view is aligned right and top, with offsets of -5 and 5, and holds the admin
      // button at a fixed width of 130.
      menu.setAlignment(
        HorizontalAlign.RIGHT, -5);

      menu.setVerticalAlignment(
        VerticalAlign.TOP, 5);

      menu.setProgressView(
        withFixedWidth(adminRow, 130));

      menuRow =
        menu;

      Insets margin = Insets.zero();

      TextLayout font = ViewFactory.getInstance().getDefaultTextSize();

      TextStyle labelStyle = TextStyle.createDefault();

      labelStyle.setBlackBackground();

      // A centred label with a zero margin and the default text size on a black background, used
      // by the total cost display.
      LabelView.LabelAppearance labstyle =
        new LabelView.LabelAppearance(
          margin,
          PaintedTextLayout.withPaint(font, labelStyle),
          0xFFFEDC44,
          Justification.CENTRED, Justification.CENTRED);

      LabelView statView =
        new LabelView(labstyle);

      TotalCostLabel costRow =
        new TotalCostLabel(this, statView);

      // The pending coins row: a caption, plus a tappable cost label that is bordered, padded by 5
      // and fixed at 140 wide.
      pendingRow =
        createHorizontalStack(
          "..",

          leftMiddle(
            wrapPlacement(
              new LabelText(
                getServices().createAnimationPlayer(),
                PhoneNumberFacade.normalize("PendingCoins[i18n]: Pending Coins") +
                  ": "))),

          withFixedWidth(
            createPadded(
              createBorderedBox(150994943,
                createTappable(costRow)), 5),
            140));

      Button traceRow =
        new Button(
          getServices().createClipper(),
          PhoneNumberFacade.normalize("Statistics[i18n]: Statistics"));

      traceRow.setListener(new ReloadTask(this));

      Button optsRow =
        new Button(
          getServices().createClipper(),
          PhoneNumberFacade.normalize("OptionsELI[i18n]: Options..."));

      optsRow.setListener(
        new ReloadOtherTask(this));

      Button submitRow =
        new Button(
          getServices().createClipper(),
          PhoneNumberFacade.normalize("Exit[i18n]: Exit"));

      // Exit starts enabled; onChecked only toggles the visibility of its row, not its
      // enablement.
      submitRow.setState(
        ActivationState.ENABLED);

      submitRow.setListener(
        new CancelTask(this));

      helpRow =
        withFixedWidth(submitRow, 140);

      // A two-column flow holding the Finished and Pending counters, processed by a
      // WideScreenCheck bound to this content.
      SplitFlowLayout rightPanel =
        new SplitFlowLayout(
          getServices().createScrollList(), 2);

      rightPanel.setProcessor(new WideScreenCheck(this));

      rightPanel.appendChild(createHorizontalStack(
        "...",
        wrapPlacement(
          centerMiddle(
            new LabelText(
              getServices().createAnimationPlayer(),
              PhoneNumberFacade.normalize("Finished[i18n]: Finished") +
                ": "))),

        centerMiddle(
          leftMiddle(checkBox)),

        createContainerOf(20)));

      rightPanel.addEndChildPlain(createHorizontalStack(
        "..",

        wrapPlacement(
          centerMiddle(
            new LabelText(
              getServices().createAnimationPlayer(),
              PhoneNumberFacade.normalize("Pending[i18n]: Pending") +
                ": "))),

        centerMiddle(
          leftMiddle(secondCheckBox))));

      // The top column: the language dropdown, a divider, then the entry list filling the rest.
      topRow.appendChild(langSelect);

      topRow.appendChild(
        new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL));

      topRow.addExpanded(listController);

      // The first main row: a spacer, the counters panel, and a bordered Help box with the
      // instructions button.
      outerLayout.appendChild(createHorizontalStack(
        ".-.",
        createContainerOf(8),
        createWrapped(rightPanel),
        createBorderedBox(createHorizontalStack(
          "..",
          wrapPlacement(
            centerMiddle(
              new LabelText(
                getServices().createAnimationPlayer(),
                PhoneNumberFacade.normalize("Help[i18n]: Help") +
                  ": "))),
          withFixedWidth(instRow, 140)))));

      outerLayout.appendChild(bottomRow);

      outerLayout.appendChild(
        new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL));

      outerLayout.addExpanded(statusLabel);

      outerLayout.addExpanded(selectButtonRow);

      outerLayout.appendChild(
        new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL));

      // The last two rows: the progress view with the pending coins, then Statistics, Options and
      // the exit row.
      outerLayout.appendChild(createHorizontalStack(
        ".-.",
        withFixedWidth(menuRow, 140),

        createEmptyGrid(), pendingRow
      ));

      outerLayout.appendChild(createHorizontalStack(
        ".-..",
        withFixedWidth(traceRow, 140),
        createEmptyGrid(),
        withFixedWidth(optsRow, 140),
        helpRow
      ));
    }

    @Override
    public void onContent(Callback callback) {
      contentListener = callback;
    }

    public Widget getDelegate() {
      return scrollPanel;
    }

    @Override
    public void onChecked(boolean mobile) {
      // The help row holds the exit button, so it is visible for mobile and hidden otherwise.
      helpRow.setVisibility(
        mobile ? Visibility.VISIBLE : Visibility.HIDDEN);
    }

    @Override
    public void onAccount(
      GameContext account) {

      // The account is stored even when null; in that case the pending row keeps its current
      // visibility.
      this.account = account;

      if (account != null) {
        // The pending coins row is only shown to premium players.
        pendingRow.setVisibility(
          account.getNetwork().getBaseManager().getSettingsState()
            .isPremium() ?

            Visibility.VISIBLE :
            Visibility.HIDDEN);
      }
    }

    @Override
    public void onSelection(
      CargoId entryId) {

      // A non-null id is resolved to a session through the stored account. Selecting id A twice
      // sets selectedItem and resets the panels on the first call, and returns early on the second
      // because the same session comes back.
      if (entryId != null) {
        LangSession entry =
          account
            .getNetwork().getCacheManager()
            .getOrCreateSession(entryId);

        if (entry == selectedItem) {
          return;
        } else {
          // For a new session, the status panel is hidden, the key prompt shown, and the progress
          // view given the session.
          selectedItem = entry;

          statusLabel.setVisibility(Visibility.HIDDEN);

          selectButtonRow.setVisibility(
            Visibility.VISIBLE);

          menu.setTranslations(entry, true);
        }
      } else {
        // A null id clears the selection and resets the panels every time, even when nothing was
        // selected.
        selectedItem = null;

        statusLabel.setVisibility(Visibility.HIDDEN);

        selectButtonRow.setVisibility(
          Visibility.VISIBLE);

        menu.setTranslations(null, true);
      }
    }
  }

  /**
   * The base for factories registered under the presenter type; getType is final, so each subclass
   * reports OptionsPresenter.TYPE.
   */
  public static abstract class OptionsFactory
    implements Contexts.TypedContext {

    @Override
    public final OptionType getType() {
      return OptionsPresenter.TYPE;
    }
  }
}
