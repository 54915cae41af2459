/*
 * Translation editing panel. TranslationPanel forwards to a host of type TranslationPanelBase, and
 * showTranslation hands the project, document cache and phrase to the host's bind.
 * TranslationPanelContent builds three rows in root: the source text with the user name; the
 * editor with attribution, coin reward, status labels and the submit button; and the automatic
 * translation with its translate button. Its public fields and static getters are the state that
 * the submit, translate and user-load classes read back. Those classes therefore depend on bind
 * having run first.
 */
package app.ui.translation;

import static app.mesh.layout.Orientation.HORIZONTAL;
import static font.bitmap.Justification.CENTRED;
import static font.bitmap.Justification.NATURAL;
import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layout.value.Insets.zero;
import static app.ui.layouts.LayoutFactory.withFixedWidth;
import static app.ui.layouts.LayoutFactory.uniformMargin;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createBorderedBox;
import static app.ui.layouts.LayoutFactory.centerMiddle;
import static app.ui.layouts.LayoutFactory.createPaddedBox;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.createPaddedPanel;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createVerticalStack;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.fillXMiddle;
import static app.ui.layouts.LayoutFactory.withMinHeight;
import static app.ui.layouts.LayoutFactory.withMinWidth;
import static app.ui.layouts.LayoutFactory.withSmallBorder;
import static app.ui.layouts.LayoutFactory.withState;
import static app.ui.state.ButtonState.DISABLED;
import static app.ui.state.Visibility.HIDDEN;
import static app.ui.state.Visibility.VISIBLE;

import app.advice.label.BasicInputUi;
import app.advice.label.LabelView;
import app.pending.PendingHolder;
import app.cache.task.DocumentCache;
import app.clan.ui.ClanWindow;
import app.clan.ui.ClanWindow.ClanWindowController;
import app.font.load.ViewFactory;
import app.game.context.GameContext;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.dialog2.LoadingAnimator;
import app.ui.layout.split.KineticScroller;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.TextEditor;
import app.ui.menu2.TitledLabel;
import app.ui.state.ButtonState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class TranslationPanel
    extends ForwardingView
{
  public TranslationPanel(TranslationPanelBase f)
  {
    super(f);
  }

  /**
   * This is the entry point for displaying a phrase; all work is done in the host's bind.
   */
  public void showTranslation(GameContext bn, DocumentCache entry,
      PendingHolder p)
  {
    getHost().bind(bn, entry, p);
  }

  @Override
  public TranslationPanelBase getHost()
  {
    // Casts to TranslationPanelBase, the type the constructor takes, so showTranslation can reach
    // bind.
    return (TranslationPanelBase) super.getHost();
  }

  /**
   * Every subclass reports the same option type as TranslationPanelBase; getType is final, so it
   * cannot diverge.
   */
  public static abstract class TypedComponent
      implements Typed
  {
    @Override
    public final OptionType getType()
    {
      return TranslationPanelBase.type;
    }
  }

  public static class TranslationPanelContent
      extends TranslationPanelBase
  {
    /**
     * Field initialisers run before the constructor body, so root already exists when the
     * constructor adds its three rows.
     */
    public WeightedLinearLayout root = new StateUpdater(this,
        4);
    /**
     * sourceText shows the phrase's pending name. translatedText shows its tag, which is either
     * set by bind or replaced by SubmitResultCallback after a translate request.
     */
    public LabelText sourceText, translatedText;
    public TextEditor translateHere;
    public ClanWindow userWidget;
    public GuiGroup attribution;
    public TitledLabel userName;
    public LabelText coinsLabel;
    public WeightedLinearLayout coinsRow;
    public Button submitButton;
    public Widget lockedLabel;
    public Widget lockingLabel;
    public Widget bannedLabel;
    public Button translateButton;
    /**
     * These three fields stay null until bind runs. The submit and translate actions read them
     * through the static getters when clicked.
     */
    public PendingHolder translation;
    public DocumentCache entry;
    public GameContext project;

    public TranslationPanelContent()
    {
      this(WrapperContexts.DEFAULT);
    }

    public TranslationPanelContent(FormContext ctx)
    {
      super(ctx);
      sourceText = new LabelText(getContext().createAnimationPlayer());
      translatedText = new LabelText(getContext().createAnimationPlayer());
      ((LabelView) translatedText.getStyle()).setJustifyX(NATURAL);
      translateHere = new MultilineTextField(getContext().createTableLayout());
      translateHere.setPlaceholderText(normalize("TranslateHere[i18n]: Translate here")
          + "...");
      ((BasicInputUi) translateHere.getRenderer()).removeDecorations();
      // The controller is looked up by type from the wrapper context and drives userWidget, which
      // shows the translator's profile.
      ClanWindowController controller = (ClanWindowController) obtain(ClanWindowController.TYPE);
      userWidget = new ClanWindow(controller, true);
      userWidget.setSelectionListener(new ResultCallback2(this));
      // The attribution group combines a separator slider with a "Translated by" row holding
      // userWidget. bind hides it, and only UserLoadCallback makes it visible again.
      attribution = createVerticalStack("..",
          withSmallBorder(new Slider(getContext().createLinearPainter(),
              HORIZONTAL)),
          createHorizontalStack(".-.",
              withSmallBorder(new TitledLabel(getContext().createPaintPool(),
                  normalize("TranslatedBy[i18n]: Translated by")
                      + ":")),
              createEmptyGrid(),
              userWidget));
      userName = new TitledLabel(getContext().createPaintPool());

      // coinsLabel holds the reward that bind computes. coinsRow pairs it with a "Coins" caption
      // so both can be hidden together.
      coinsLabel = new LabelText(new LabelView(
          new LabelView.LabelAppearance(zero(), ViewFactory.getInstance().getDefaultTextSize(),
              -74684, CENTRED, CENTRED)));
      coinsRow = createHorizontalStack("-.",
          withSmallBorder(new LabelText(getContext().createAnimationPlayer(),
              normalize("Coins[i18n]: Coins") + ": ")),
          coinsLabel);
      submitButton = new Button(getContext().createClipper(),
          normalize("Submit[i18n]: Submit"));
      // Submitting is handled entirely by SubmitTranslationAction, which reads back this panel's
      // fields.
      submitButton.setListener(new SubmitTranslationAction(this));
      // The locked, locking and banned labels are each built with withState around submitButton's
      // state object.
      lockedLabel = withState(
          createPaddedPanel(
              createBorderedBox(0x30000000,
                  uniformMargin(
                      centerMiddle(new LabelText(
                          new LabelView(
                              new LabelView.LabelAppearance(zero(),
                                  ViewFactory.getInstance().getDefaultTextSize(),
                                  -40960, CENTRED,
                                  CENTRED)),
                          normalize("lockedna[i18n]: locked: n/a"))),
                      4)),
              3, 3, 6, 6),
          submitButton.getState());

      lockingLabel = withState(
          createPaddedPanel(
              createBorderedBox(0x30000000,
                  uniformMargin(
                      centerMiddle(createHorizontalStack("..",
                          new LabelText(
                              getContext().createAnimationPlayer(),
                              normalize("locking[i18n]: locking")),
                          withMinHeight(new LoadingAnimator(
                              (LoadingAnimator.LoadingAnimatorPresenter) obtain(
                                  LoadingAnimator.LoadingAnimatorPresenter.TYPE)),
                              20))),
                      4)),
              3, 3, 6, 6),
          submitButton.getState());
      bannedLabel = withState(
          createPaddedPanel(
              createBorderedBox(0x30000000,
                  uniformMargin(
                      centerMiddle(
                          new LabelText(getContext().createAnimationPlayer(),
                              normalize("banned[i18n]: banned"))),
                      4)),
              3, 3, 6, 6),
          submitButton.getState());
      translateButton = new Button(getContext().createClipper(),
          normalize("Translate[i18n]: Translate") + "...");
      // Translate requests are handled by TranslateAction; SubmitResultCallback later writes into
      // translatedText and re-enables this button.
      translateButton.setListener(new TranslateAction(this));
      // First row: the source panel expands, and the meta panel, with a minimum width of 140,
      // holds the user name above an empty grid filler.
      WeightedLinearLayout sourcePanel = createVerticalGroup(8);
      WeightedLinearLayout metaPanel = createVerticalGroup(8);
      root.addExpanded(
          createPaddedBox(0x08FFFFFF,
              createHorizontalStack("-.",
                  sourcePanel,
                  withMinWidth(metaPanel, 140))));
      sourcePanel.addExpanded(
          uniformMargin(
              createPaddedBox(0x40000000,
                  new KineticScroller(getContext().createGestureRecognizer(),
                      uniformMargin(sourceText, 4))),
              6));
      metaPanel.appendChild(
          withFixedWidth(
              createPaddedPanel(withSmallBorder(userName), 8, 8, 6, 6),
              130));
      metaPanel.addExpanded(createEmptyGrid());
      // Reassigning these locals does not affect the widgets already added to root. The names are
      // simply reused to build the second row.
      sourcePanel = createVerticalGroup(8);
      metaPanel = createVerticalGroup(8);
      root.addExpanded(
          createPaddedBox(0x08FFFFFF,
              createHorizontalStack("-.",
                  sourcePanel,
                  withMinWidth(metaPanel, 140))));
      // The editor and the attribution share one scroller, so long translations scroll together
      // with the "Translated by" line.
      sourcePanel.addExpanded(
          createPaddedPanel(
              createPaddedBox(0x40000000,
                  new KineticScroller(
                      getContext().createGestureRecognizer(),
                      uniformMargin(createVerticalStack("-.",
                          translateHere, attribution),
                          4))),
              6, 6, 0, 6));
      metaPanel.addExpanded(createEmptyGrid());
      metaPanel.appendChild(
          createPaddedPanel(coinsRow, 8, 8, 6, 6));

      // The four status controls are stacked in one column; bind decides which of them is visible.
      metaPanel.appendChild(
          withMinWidth(createVerticalStack("....",
              bannedLabel,
              lockingLabel,
              lockedLabel,
              submitButton),
              130));
      metaPanel.appendChild(createContainerOf(4));
      root.appendChild(createContainerOf(5));
      // Third row: a caption above the automatic-translation text, with the translate button in
      // the meta column.
      sourcePanel = createVerticalGroup(8);
      metaPanel = createVerticalGroup(8);
      root.addExpanded(
          createPaddedBox(0x08FFFFFF,
              createHorizontalStack("-.",
                  sourcePanel,
                  withMinWidth(metaPanel, 140))));
      sourcePanel.appendChild(
          createPaddedPanel(
              fillXMiddle(
                  new TitledLabel(getContext().createPaintPool(),
                      normalize("AutomaticTranslationViaTranlationAPI[i18n]: Automatic Translation via Translation API")
                          + ":")),
              6, 0, 4, 0));
      sourcePanel.addExpanded(
          uniformMargin(
              createPaddedBox(0x40000000,
                  new KineticScroller(getContext().createGestureRecognizer(),
                      uniformMargin(withSmallBorder(translatedText),
                          4))),
              6));
      metaPanel.addExpanded(createEmptyGrid());
      metaPanel.appendChild(withMinWidth(translateButton, 130));
      metaPanel.appendChild(createContainerOf(4));
    }

    /**
     * These accessors return the fields directly, so entry, translation and project are null until
     * bind sets them.
     */
    public static DocumentCache getEntry(TranslationPanelContent panel)
    {
      return panel.entry;
    }

    public static PendingHolder getTranslation(TranslationPanelContent panel)
    {
      return panel.translation;
    }

    public static GuiGroup getAttribution(TranslationPanelContent panel)
    {
      return panel.attribution;
    }

    public static ClanWindow getUserWidget(TranslationPanelContent panel)
    {
      return panel.userWidget;
    }

    public static Widget getLockedLabel(TranslationPanelContent panel)
    {
      return panel.lockedLabel;
    }

    public static Widget getLockingLabel(TranslationPanelContent panel)
    {
      return panel.lockingLabel;
    }

    public static Widget getBannedLabel(TranslationPanelContent panel)
    {
      return panel.bannedLabel;
    }

    public static Button getSubmitButton(TranslationPanelContent panel)
    {
      return panel.submitButton;
    }

    public static Button getTranslateButton(TranslationPanelContent panel)
    {
      return panel.translateButton;
    }

    public static TextEditor getTranslateHereLabel(TranslationPanelContent panel)
    {
      return panel.translateHere;
    }

    public static GameContext getProject(TranslationPanelContent panel)
    {
      return panel.project;
    }

    public static LabelText getTranslatedText(TranslationPanelContent panel)
    {
      return panel.translatedText;
    }

    /**
     * project and entry are replaced on every call. Everything else refreshes only when p is a
     * different object from the current phrase, so rebinding the same phrase keeps any edits in
     * the editor. Passing null clears translation but leaves the widgets showing the previous
     * phrase.
     */
    @Override
    public void bind(GameContext bn, DocumentCache entry,
        PendingHolder p)
    {
      this.project = bn;
      this.entry = entry;
      if (p != translation)
      {
        translation = p;
        if (p != null)
        {
          sourceText.setText(p.getPendingName());
          translatedText.setText(p.getTag());
          // The editor is pre-filled with the pending value if there is one, otherwise the
          // existing name, otherwise an empty string.
          if (p.getPendVal() != null)
          {
            translateHere.setText(p.getPendVal());
          }
          else
          {
            translateHere.setText(
                p.getName() != null ? p.getName() : "");
          }
          translateHere.notifyParentLayout();
          // The attribution stays hidden until the asynchronous profile load confirms that the
          // profile belongs to this phrase.
          attribution.setVisibility(HIDDEN);
          if (p.getLocale() != null)
          {
            // The profile is requested by the phrase's locale value. UserLoadCallback compares the
            // returned id with the phrase that is current when the response arrives.
            bn.getServices().getBaseManager().loadProfileCached(new UserLoadCallback(this), p.getLocale());
          }
          if (bn.getSession().getBaseManager().isLoggedIn())
          {
            coinsRow.setVisibility(VISIBLE);
            // The reward is the coin rate times 1 when the phrase has a name, otherwise times its
            // name length. For example, a rate of 2 gives 2 with a name, or 30 for a length of 15
            // without one.
            coinsLabel.setText(String.valueOf(
                bn.getSession().getBaseManager().getCoinRate()
                    * (p.hasName() ? 1 : p.getNameLength())));
          }
          else
          {
            coinsRow.setVisibility(HIDDEN);
          }
          // After binding, the locking label is the only visible status, and the submit button
          // stays hidden.
          bannedLabel.setVisibility(HIDDEN);
          lockingLabel.setVisibility(VISIBLE);
          lockedLabel.setVisibility(HIDDEN);
          submitButton.setVisibility(HIDDEN);
          // Translation can only be requested when the phrase already carries a tag.
          translateButton.setState(p.getTag() == null
              ? DISABLED
              : ButtonState.ENABLED);
        }
      }
    }

    @Override
    public Widget getDelegate()
    {
      return root;
    }
  }

  /**
   * Abstract host that TranslationPanel forwards to. Its static type is the one every
   * TypedComponent reports, and subclasses must implement bind to show a phrase.
   */
  public static abstract class TranslationPanelBase
      extends ForwardingView.ForwardingWrapper
  {
    public static final OptionType type = new ManageLocalesViewTypeProvider();

    public TranslationPanelBase(FormContext f)
    {
      super(f);
    }

    public abstract void bind(GameContext bn,
        DocumentCache entry, PendingHolder p);
  }
}
