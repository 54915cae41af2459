/*
 * Builds and drives a game panel: a heading value, a nation selector with name and status labels,
 * an options button, a centre button, a row of entry slots with value labels, and a horizontal
 * strip of tinted icon rows. createRoot builds the widget tree in panelContainer and allocates the
 * per-slot arrays, so setEntry and the per-slot updateTimeDisplay only work after it has run.
 * Calling updateTimeDisplay repeatedly stores a new value, rewrites the label text, and blinks the
 * label colour for 1.39 s after an animated change. addRow adds clickable IndexedRow buttons to
 * rowContainer, and ScrollBar draws the nation picture inside its button frame.
 */
package app.game.dialog;

import animation.Animation;
import animation.ResourceAnimation;
import easing.LinearInterpolator;
import app.account.status.Account;
import app.advice.label.LabelView;
import app.advice.label.TextButton;
import app.audio2.Audio2;
import app.emoticon.FontFactory;
import app.film.Picture;
import app.format.number.PlainDecimalFormat;
import app.format.number.ScaledFormat;
import app.game.context.GameContext;
import app.game.launch.MenuAssets;
import app.game.launch.GameLauncher.ConfigStore;
import app.game.menu.PauseMenu;
import app.graphics.texture.Texture;
import app.layout.wrap.AbsoluteGroup;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.tutor.model.ItemKey;
import app.tutor.model.TargetKey;
import app.tutorial.TutorialFactory;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layouts.LayoutFactory;
import app.ui.layout2.DensityWrapper;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.ImageElement;
import app.ui.layout2.OverlayGroup;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.TextLabel;
import app.ui.layout2.TintedElement;
import app.ui.layout2.AlphaWrapper;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.menu2.LabelText;
import app.ui.scroll.ContentLayout;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class OptionsPanel extends BasePanel {
  public ItemKey nationElement;

  public TargetKey nationTarget;

  public ItemKey centerElement;

  public TargetKey centerTarget;

  public ItemKey gameOptionsElement;

  public TargetKey optionsTarget;

  public ItemKey headingElement;

  /**
   * Number of entry slots. It sizes the per-slot arrays and feeds the x formula (4 - rowCount) *
   * 98 + 77 used by createRoot and setEntry.
   */
  public int rowCount;

  /**
   * Absolute-position container that holds every child placed by createRoot, setEntry and
   * setPanelBounds. It is created with capacity 32 in the constructor.
   */
  public AbsoluteGroup panelContainer;

  public LabelText headingLabel;

  public LabelText nameLabel;

  public LabelText statusLabel;

  public ScrollBar nationSelector;

  public Widget optionsButton;

  public WeightedLinearLayout rowContainer;

  public List<IndexedRow> rows;

  public String title;

  public LabelText[] rowLabels;

  public DualDrawable[] rowSlots;

  /**
   * Time at which the heading flash ends. It starts at -1 and is set to now + 1.39 on an animated
   * change.
   */
  public double flashTimer;

  /**
   * True when the last animated heading change was an increase. It picks which colour is used
   * while blinking.
   */
  public boolean flashing;

  /**
   * Last value shown in the heading. It starts at -2147483648 so that almost any first value
   * counts as a change and sets the text.
   */
  public long lastTime;

  /**
   * Resting colour for each slot label, restored once that slot's flash has ended.
   */
  public int[] rowColors;

  /**
   * Per-slot flash end times. Each is reset to -1 by setEntry.
   */
  public double[] rowFlashTimers;

  /**
   * Per-slot direction of the last animated change, with the same meaning as flashing.
   */
  public boolean[] rowFlashUp;

  /**
   * Per-slot formatter that setEntry stores and the per-slot updateTimeDisplay uses to turn the
   * value into label text.
   */
  public ScaledFormat[] rowFormatters;

  /**
   * Per-slot last shown value. Each starts at -2147483648, like lastTime.
   */
  public long[] rowTimes;

  public Picture font;

  /**
   * Colour applied to the heading label once its flash has ended.
   */
  public int highlightIndex;

  public PanelCallbacks callbacks;

  public OptionsPanel(PanelCallbacks callbacks, ItemKey nationElement, TargetKey nationTarget, ItemKey centerElement, TargetKey centerTarget, ItemKey gameOptionsElement, TargetKey optionsTarget, ItemKey headingElement, String title, Picture font, int highlightIndex, int rowCount) {
    this.callbacks = callbacks;
    this.nationElement = nationElement;
    this.nationTarget = nationTarget;
    this.centerElement = centerElement;
    this.centerTarget = centerTarget;
    this.gameOptionsElement = gameOptionsElement;
    this.optionsTarget = optionsTarget;
    this.headingElement = headingElement;
    this.title = title;
    this.font = font;
    this.highlightIndex = highlightIndex;
    this.rowCount = rowCount;
    // rowColors is allocated here, but the other per-slot arrays are only allocated in createRoot.
    this.rowColors = new int[rowCount];
    this.panelContainer = new AbsoluteGroup(32);
  }

  /**
   * Static accessors that expose single fields of a given panel to callers that hold a panel
   * reference.
   */
  public static Widget getOptionsButton(OptionsPanel panel) {
    return panel.optionsButton;
  }

  public static TargetKey getNationTarget(OptionsPanel panel) {
    return panel.nationTarget;
  }

  public static PanelCallbacks getCallbacks(OptionsPanel panel) {
    return panel.callbacks;
  }

  public static TargetKey getOptionsTarget(OptionsPanel panel) {
    return panel.optionsTarget;
  }

  public static TargetKey getCenterTarget(OptionsPanel panel) {
    return panel.centerTarget;
  }

  /**
   * Shows the nation's picture at a horizontal offset in the selector and sets the name and status
   * labels. The status text is the account description passed through PhoneNumberFacade.normalize.
   * nationSelector, nameLabel and statusLabel are created in createRoot, so this must run after
   * it.
   */
  public final void updateNation(Account account, String name, Picture picture, int offsetX) {
    this.nationSelector.updateValues(picture, offsetX);
    this.nameLabel.setText(name);
    this.statusLabel.setText(PhoneNumberFacade.normalize(account.getDescription()));
  }

  @Override
  public final void refresh() {
    super.refresh();
  }

  @Override
  public final Widget createRoot() {
    // Frame width grows with the slot count but never below four slots. For example, 3 slots give
    // rowsWidth 440 and frameRight 517, so the frame is 614 by 103.
    int count = this.rowCount;
    int rowsWidth = (count < 4 ? 4 : count) * 110;
    Texture baseTexture = this.getHost().textureCache().getBase();
    Insets frameInsets = Insets.of(0, 0, 0, 0);
    int frameRight = rowsWidth + 77;
    Offset frameSize = Offset.of(frameRight + 97, 103);
    Mesh[] frameLayers = new Mesh[2];
    // The first frame layer is the three-part stretched background strip. The second is the slot
    // background, which is left empty when there are no slots.
    frameLayers[0] = FontFactory.createMargin(new HorizontalThreeSplit(baseTexture, 0, 100, 152, 378, 0, 91, true), 0, 65, 0, 60);
    Mesh rowBackground;
    if (this.rowCount != 0) {
      // The left margin shrinks by 98 for each slot beyond zero, matching the slot x positions in
      // setEntry. For example, 3 slots give 173.
      rowBackground = FontFactory.createMargin(new HorizontalThreeSplit(baseTexture, 190, 234, 288, 357, 93, 138, true), (4 - this.rowCount) * 98 + 75, 86, 58, 48);
    } else {
      rowBackground = EmptyDrawable.INSTANCE;
    }

    frameLayers[1] = rowBackground;
    OverlayGroup frame = new OverlayGroup(frameLayers);
    ContentLayout.ContentParams contentConfig = new ContentLayout.ContentParams(frameInsets, frameSize, frame);
    ContentLayout content = new ContentLayout(contentConfig);
    ToolbarLayout toolbar = new ToolbarLayout(this, content);
    Texture highlightTexture = this.getHost().textureCache().getHighlight();
    this.nationSelector = new ScrollBar(highlightTexture);
    // Selector is wrapped for tutorial targeting under nationElement and pinned near the top-left
    // corner.
    this.nationSelector.setListener(new ResetAction(this));
    this.panelContainer.appendChildAt(TutorialFactory.create(this.nationElement, this.nationSelector), 8, 9);
    Insets nameInsets = Insets.zero();
    TextLayout labelFont = ViewFactory.getInstance().getDefaultTextSize();
    TextStyle nameStyle = TextStyle.createDefault();
    nameStyle.setDarkShadow();
    PaintedTextLayout nameFont = PaintedTextLayout.withPaint(labelFont, nameStyle);
    LabelView.LabelAppearance nameConfig = new LabelView.LabelAppearance(nameInsets, nameFont, -1, Justification.CENTRED, Justification.CENTRED);
    LabelView nameView = new LabelView(nameConfig);
    this.nameLabel = new LabelText(nameView);
    // Name and status labels share x 123 and width 205, stacked at y 16 and y 36.
    this.panelContainer.appendChildBounds(LayoutFactory.createVerticalGroup(this.nameLabel), 123, 16, 205, 20);
    TextLayout titleFont = ViewFactory.getInstance().getLargeTextSize();
    TextStyle statusStyle = TextStyle.createDefault();
    statusStyle.setDarkShadow();
    // Status text uses the large font scaled to a 10-unit target height, so it draws smaller than
    // the name above it.
    ScaledTextLayout statusFont = ScaledTextLayout.withTargetHeight(PaintedTextLayout.withPaint(titleFont, statusStyle), 10.0F);
    Insets statusInsets = Insets.zero();
    LabelView.LabelAppearance statusConfig = new LabelView.LabelAppearance(statusInsets, statusFont, -3092272, Justification.CENTRED, Justification.CENTRED);
    LabelView statusView = new LabelView(statusConfig);
    this.statusLabel = new LabelText(statusView);
    this.panelContainer.appendChildBounds(LayoutFactory.createVerticalGroup(this.statusLabel), 123, 36, 205, 20);
    ImageElement optionsIcon = new ImageElement(baseTexture, 378, 0, 81, 91);
    GameContext context = ConfigStore.context();
    Widget rootWidget = this.getHost().createMainContent();
    // The pause menu is built over the host's main content. Closing it notifies this panel, and
    // the options toggle below opens it.
    PauseMenu pauseMenu = new PauseMenu(context, rootWidget);
    pauseMenu.setListener(new PanelCloseListener(this));
    Texture buttonTexture = this.getHost().textureCache().getButton();
    Button optionsToggle = new OffsetLayer(this, buttonTexture, optionsIcon);
    optionsToggle.setListener(new OpenPanelAction(this, pauseMenu));
    ItemKey optionsKey = this.gameOptionsElement;
    // The hint string goes through the same normalize call as the other hint texts before it is
    // attached to the button.
    String optionsHint = PhoneNumberFacade.normalize("GameOptionsPanel[i18n]: Game options panel.");
    this.optionsButton = TutorialFactory.create(optionsKey, new ContainerWidget(optionsToggle, optionsHint));
    // The options button sits 21 past the frame's right edge, so it moves right as the slot count
    // widens the frame.
    this.panelContainer.appendChildAt(this.optionsButton, frameRight + 21, 10);
    Insets centerInsets = Insets.zero();
    Offset centerSize = Offset.of(47, 47);
    Margin centerMargin = Margin.zero();
    Audio2 clickSound = ViewFactory.getInstance().getButtonSound();
    TextLayout centerFont = ViewFactory.getInstance().getDefaultTextSize();
    TextLayout centerAltFont = ViewFactory.getInstance().getDefaultTextSize();
    TextPlacement centerJustify = TextPlacement.TEXT_C_VIEW_L;
    Point idleOffset = Point.of(0, 0);
    // The centre button cycles through three 47x47 frames side by side at y 91 of the base
    // texture, for idle, hover and pressed. The alternate states reuse the same frames, and
    // pressed shifts the content down by 2.
    ImageElement idleImage = new ImageElement(baseTexture, 0, 91, 47, 47);
    Point idleAltOffset = Point.of(0, 0);
    ImageElement idleAltImage = new ImageElement(baseTexture, 0, 91, 47, 47);
    Point hoverOffset = Point.of(0, 0);
    ImageElement hoverImage = new ImageElement(baseTexture, 47, 91, 47, 47);
    Point hoverAltOffset = Point.of(0, 0);
    ImageElement hoverAltImage = new ImageElement(baseTexture, 47, 91, 47, 47);
    Point pressedOffset = Point.of(0, 2);
    ImageElement pressedImage = new ImageElement(baseTexture, 94, 91, 47, 47);
    Point pressedAltOffset = Point.of(0, 2);
    ImageElement pressedAltImage = new ImageElement(baseTexture, 94, 91, 47, 47);
    Point blankOffset = Point.of(0, 0);
    EmptyDrawable blank = FontFactory.defaultStyle();
    TextButton.StyleConfig centerConfig = new TextButton.StyleConfig(centerInsets, centerSize, centerMargin, clickSound, centerFont, centerAltFont, centerJustify, -16777216, idleOffset, idleImage, -16777216, idleAltOffset, idleAltImage, -16777216, hoverOffset, hoverImage, -16777216, hoverAltOffset, hoverAltImage, -16777216, pressedOffset, pressedImage, -16777216, pressedAltOffset, pressedAltImage, -16777216, blankOffset, blank);
    TextButton centerRenderer = new TextButton(centerConfig);
    Button centerButton = new Button(centerRenderer);
    centerButton.setListener(new DismissAction(this));
    AbsoluteGroup container = this.panelContainer;
    ItemKey centerKey = this.centerElement;
    String centerHint = PhoneNumberFacade.normalize("CenterScreenNationSelectionETC[i18n]: Center the screen around your nation or selected unit or tile.");
    container.appendChildBounds(TutorialFactory.create(centerKey, new ContainerWidget(centerButton, centerHint)), 76, 11, 47, 47);
    // The heading state is reset here, so each createRoot starts with no active flash and a value
    // that forces the first update to write text.
    this.lastTime = -2147483648L;
    this.flashTimer = -1.0D;
    this.flashing = false;
    // The heading label uses the digit font at height 20 on a black background, justified opposite
    // to the natural direction and centred vertically.
    ScaledTextLayout digitFont = ScaledTextLayout.withTargetHeight(MenuAssets.Holder.get().getDigitFont(), 20.0F);
    TextStyle headingStyle = TextStyle.createDefault();
    headingStyle.setBlackBackground();
    PaintedTextLayout headingFont = PaintedTextLayout.withPaint(digitFont, headingStyle);
    Insets headingInsets = Insets.zero();
    LabelView.LabelAppearance headingConfig = new LabelView.LabelAppearance(headingInsets, headingFont, -1, Justification.NATURAL_OPPOSITE, Justification.CENTRED);
    LabelView headingView = new LabelView(headingConfig);
    this.headingLabel = new LabelText(headingView);
    // The heading label and its icon are placed relative to frameRight, so both track the frame
    // width. The icon sits 2 to the right of the label's left edge.
    this.panelContainer.appendChildBounds(new ContainerWidget(this.headingLabel, this.title), frameRight - 182, 25, 190, 35);
    ItemKey headingKey = this.headingElement;
    DualDrawable headingIcon = new DualDrawable(this.font);
    this.panelContainer.appendChildAt(TutorialFactory.create(headingKey, new ContainerWidget(headingIcon, this.title)), frameRight - 180, 25);
    // All per-slot arrays except rowColors are sized here, so setEntry and the per-slot
    // updateTimeDisplay need createRoot to have run first.
    int slotCount = this.rowCount;
    this.rowSlots = new DualDrawable[slotCount];
    this.rowLabels = new LabelText[slotCount];
    this.rowTimes = new long[slotCount];
    this.rowFormatters = new ScaledFormat[slotCount];
    this.rowFlashTimers = new double[slotCount];
    this.rowFlashUp = new boolean[slotCount];

    for (int index = 0; index < this.rowCount; ++index) {
      Mesh[] slotLayers = new Mesh[2];
      slotLayers[0] = new ImageElement(baseTexture, 376, 92, 42, 42);
      // The second layer holds the entry's icon, set later by setEntry.
      slotLayers[1] = new PaddedElement(EmptyDrawable.INSTANCE, 5);
      OverlayGroup slotGroup = new OverlayGroup(slotLayers);
      // Each slot is a background image with a padded icon layer over it. setEntry reaches the
      // icon layer by casting getPrimary() to OverlayGroup and taking child 1, so this layer order
      // must be kept.
      this.rowSlots[index] = new DualDrawable(slotGroup);
    }

    this.rows = new ArrayList<>(32);
    this.rowContainer = LayoutFactory.createHorizontalGroup(32);
    // An expanded empty filler is added first. addRow inserts every new row just before the last
    // child, so the filler always stays at the end of the strip.
    this.rowContainer.addExpanded(LayoutFactory.createEmptyGrid());
    // Position of the row strip depends on the slot count. With 2 or fewer slots it gets a 30
    // margin in a larger box; with exactly 3 it is indented to x 208; otherwise it sits at x 108.
    if (this.rowCount <= 2) {
      this.panelContainer.appendChildBounds(LayoutFactory.uniformMargin(this.rowContainer, 30), 97, 65, 500, 86);
    } else if (this.rowCount == 3) {
      this.panelContainer.appendChildBounds(this.rowContainer, 208, 95, 400, 56);
    } else {
      this.panelContainer.appendChildBounds(this.rowContainer, 108, 95, 500, 56);
    }

    toolbar.setChild(this.panelContainer);
    Widget[] layers = new Widget[2];
    // The returned stack has two layers: the toolbar wrapped for centred, size-processed layout,
    // and the same toolbar shifted up by 82 through a negative top margin.
    CenteredOffset centered = new CenteredOffset(this, toolbar);
    layers[0] = new ProcessedSizeLayout(centered);
    layers[1] = LayoutFactory.topMargin(toolbar, -82);
    return LayoutFactory.createHorizontalStack("..", layers);
  }

  @Override
  public final void update() {
    super.update();
  }

  /**
   * Convenience overload that formats the slot value with ScaledFormat.ONE.
   */
  public final void setEntry(int index, ItemKey element, String hint, Mesh icon, int color) {
    this.setEntry(index, element, hint, icon, color, ScaledFormat.ONE);
  }

  /**
   * Fills slot index with an icon, a value label and a tutorial wrapper. It resets that slot's
   * value and flash state so the next update writes fresh text. Each call appends new children to
   * panelContainer, so calling it twice for one index adds a second label and slot widget rather
   * than replacing them.
   */
  public final void setEntry(int index, ItemKey element, String hint, Mesh icon, int color, ScaledFormat format) {
    ((PaddedElement) ((OverlayGroup) this.rowSlots[index].getPrimary()).get(1)).setDrawable(icon);
    this.rowTimes[index] = -2147483648L;
    this.rowFormatters[index] = format;
    this.rowFlashTimers[index] = -1.0D;
    this.rowFlashUp[index] = false;
    LabelText[] labels = this.rowLabels;
    Insets insets = Insets.zero();
    TextLayout labelFont = ViewFactory.getInstance().getDefaultTextSize();
    TextStyle style = TextStyle.createDefault();
    style.setBlackBackground();
    PaintedTextLayout paintedFont = PaintedTextLayout.withPaint(labelFont, style);
    LabelView.LabelAppearance config = new LabelView.LabelAppearance(insets, paintedFont, -1, Justification.CENTRED, Justification.CENTRED);
    LabelView view = new LabelView(config);
    labels[index] = new LabelText(view);
    AbsoluteGroup container = this.panelContainer;
    ContainerWidget labelWidget = new ContainerWidget(this.rowLabels[index], hint);
    // Slots are spaced 110 apart, starting from a left edge that moves left as the count grows.
    // For example, 2 slots, index 1: left 273 and offset 110 put the slot at x 383 and its 63-wide
    // label at x 425, just past the 42-wide slot image.
    int left = (4 - this.rowCount) * 98 + 77;
    int offset = index * 110;
    container.appendChildBounds(labelWidget, left + offset + 42, 65, 63, 25);
    AbsoluteGroup slotContainer = this.panelContainer;
    Widget slotWidget = TutorialFactory.create(element, new ContainerWidget(this.rowSlots[index], hint));
    slotContainer.appendChildAt(slotWidget, (4 - this.rowCount) * 98 + 77 + offset, 55);
    this.rowColors[index] = color;
  }

  /**
   * Does nothing until createRoot has made headingLabel. When the value differs from lastTime, it
   * stores the value and rewrites the text. Only when animate is true does it start a 1.39 s flash
   * whose colour depends on whether the value rose.
   */
  public final void updateTimeDisplay(long value, boolean animate) {
    if (this.headingLabel != null) {
      double now = AppContext.instance().getTime();
      long previous = this.lastTime;
      if (previous != value) {
        if (animate) {
          this.flashTimer = 1.39D + now;
          // The direction is compared against the previous value before lastTime is overwritten on
          // the next line.
          this.flashing = value > previous;
        }

        this.lastTime = value;
        this.headingLabel.setText(PlainDecimalFormat.PLAIN.format(value));
      }

      double flashUntil = this.flashTimer;
      // The blink phase is the whole number of 0.2 s steps in now. For example, now 1.25 gives
      // step 6, which is even, so the direction colour is shown; now 1.0 gives step 5, which is
      // odd, so -1 is used.
      if (flashUntil > now) {
        // Blink every 0.2 s, with a colour that tells whether the value rose or fell.
        LabelView renderer = (LabelView) this.headingLabel.getRenderer();
        int color = -1;
        if ((long) (now / 0.2D) % 2L == 0L) {
          if (this.flashing) {
            color = -16732433;
          } else {
            color = -40960;
          }
        }

        renderer.setColor(color);
      } else if (flashUntil != 0.0D) {
        ((LabelView) this.headingLabel.getRenderer()).setColor(this.highlightIndex);
      }

    }
  }

  /**
   * Per-slot form of the heading update. It uses rowTimes, rowFlashTimers and rowFlashUp at index
   * and restores rowColors[index] when the flash ends. It expects setEntry to have run for index,
   * since the label and formatter are only filled there.
   */
  public final void updateTimeDisplay(long value, boolean animate, int index) {
    if (this.rowLabels != null) {
      double now = AppContext.instance().getTime();
      long[] times = this.rowTimes;
      if (times[index] != value) {
        if (animate) {
          this.rowFlashTimers[index] = 1.39D + now;
          // The old value is read from times before rowTimes[index] is overwritten below; both
          // names refer to the same array.
          this.rowFlashUp[index] = value > times[index];
        }

        this.rowTimes[index] = value;
        this.rowLabels[index].setText(this.rowFormatters[index].format(value));
      }

      double[] flashTimers = this.rowFlashTimers;
      if (flashTimers[index] > now) {
        // Blink every 0.2 s, with a colour that tells whether the value rose or fell.
        LabelView renderer = (LabelView) this.rowLabels[index].getRenderer();
        int color = -1;
        if ((long) (now / 0.2D) % 2L == 0L) {
          if (this.rowFlashUp[index]) {
            color = -16732433;
          } else {
            color = -40960;
          }
        }

        renderer.setColor(color);
      } else if (flashTimers[index] != 0.0D) {
        ((LabelView) this.rowLabels[index].getRenderer()).setColor(this.rowColors[index]);
      }

    }
  }

  /**
   * Switches the nation selector between its highlighted and plain enabled states. It requires
   * createRoot to have made the selector.
   */
  public final void setHighlighted(boolean highlighted) {
    if (highlighted) {
      this.nationSelector.setState(ActivationState.ENABLED_HIGHLIGHTED);
    } else {
      this.nationSelector.setState(ActivationState.ENABLED);
    }

  }

  /**
   * Creates a tinted button row whose icon is cell iconIndex in a strip of 40-wide icons. For
   * example, iconIndex 3 starts at x 120. The row is kept in rows, and its listener is wrapped
   * together with the row itself. The row is inserted one position before the end, ahead of the
   * filler added in createRoot.
   */
  public final RowItem addRow(RowItem.Listener listener, int iconIndex, int tint, CharSequence label) {
    Texture cellTexture = this.getHost().textureCache().getCell();
    Texture iconTexture = this.getHost().textureCache().getIcon();
    ImageElement icon = new ImageElement(iconTexture, iconIndex * 40, 0, 40, 37);
    IndexedRow row = new IndexedRow(cellTexture, tint, icon);
    row.setListener(new VisibilityHandler(this, listener, row));
    this.rows.add(row);
    WeightedLinearLayout container = this.rowContainer;
    int position = container.getChildCount() - 1;
    ContainerWidget rowWidget = new ContainerWidget(row, label);
    container.insertChild(position, rowWidget);
    return row;
  }

  /**
   * Lets subclasses or callers place an extra widget into panelContainer at absolute bounds.
   */
  public final void setPanelBounds(Widget widget, int x, int y, int width, int height) {
    this.panelContainer.appendChildBounds(widget, x, y, width, height);
  }

  /**
   * Button showing an icon with a number in its bottom-right corner. Its frame images come from a
   * three-frame texture tinted by the given value.
   */
  static class IndexedRow extends Button implements RowItem {
    public TextLabel valueText;

    public int value;

    public IndexedRow(Texture texture, int tint, Mesh icon) {
      super(new TextButton(createConfig(texture, tint)), icon);
      this.valueText = new TextLabel(ViewFactory.getInstance().getDefaultTextSize(), -1);
      PaddedElement paddedIcon = new PaddedElement(icon, 0, 0, 0, 6);
      PaddedElement paddedValue = new PaddedElement(FontFactory.rightBottomLayout(this.valueText), 0, 1, 0, 0);
      OverlayGroup layers = new OverlayGroup(new Mesh[] { paddedIcon, paddedValue });
      this.setAllStateDrawables(layers);
      // Value starts at -1, so setValue(-1) leaves the text empty, while any other first value
      // writes it.
      this.value = -1;
    }

    public static TextButton.StyleConfig createConfig(Texture texture, int tint) {
      // The texture holds three equal frames side by side: idle, hover and pressed. Each takes a
      // third of the width.
      int frameWidth = texture.getW() / 3;
      int frameHeight = texture.getHeight();
      LinearInterpolator interpolator = LinearInterpolator.INSTANCE;
      // Only the idle frame pulses, through a linear animation that reverses and loops. Hover and
      // pressed frames are tinted but static.
      Animation pulse = new ResourceAnimation(interpolator, 1.0D, -2039584).thenReverse().playLooping();
      ImageElement idleImage = new ImageElement(texture, frameWidth * 0, 0, frameWidth, frameHeight);
      AlphaWrapper idleTinted = new AlphaWrapper(idleImage, tint);
      DensityWrapper idlePulsing = new DensityWrapper(idleTinted, pulse);
      // Every state frame is padded by 4 on one side so all states line up, and pressed
      // additionally shifts content down by 2.
      PaddedElement idle = new PaddedElement(idlePulsing, 0, 4, 0, 0);
      Insets insets = Insets.of(0, 2, 0, 10);
      Offset size = Offset.of(frameWidth, frameHeight);
      Margin margin = Margin.zero();
      Audio2 clickSound = ViewFactory.getInstance().getButtonSound();
      TextLayout font = ViewFactory.getInstance().getDefaultTextSize();
      TextLayout altFont = ViewFactory.getInstance().getDefaultTextSize();
      TextPlacement justify = TextPlacement.TEXT_C_VIEW_L;
      Point idleOffset = Point.of(0, 0);
      Point idleAltOffset = Point.of(0, 0);
      Point hoverOffset = Point.of(0, 0);
      int hoverX = frameWidth * 1;
      ImageElement hoverImage = new ImageElement(texture, hoverX, 0, frameWidth, frameHeight);
      AlphaWrapper hoverTinted = new AlphaWrapper(hoverImage, tint);
      PaddedElement hover = new PaddedElement(hoverTinted, 0, 4, 0, 0);
      Point hoverAltOffset = Point.of(0, 0);
      ImageElement hoverAltImage = new ImageElement(texture, hoverX, 0, frameWidth, frameHeight);
      AlphaWrapper hoverAltTinted = new AlphaWrapper(hoverAltImage, tint);
      PaddedElement hoverAlt = new PaddedElement(hoverAltTinted, 0, 4, 0, 0);
      Point pressedOffset = Point.of(0, 2);
      int pressedX = frameWidth * 2;
      ImageElement pressedImage = new ImageElement(texture, pressedX, 0, frameWidth, frameHeight);
      AlphaWrapper pressedTinted = new AlphaWrapper(pressedImage, tint);
      PaddedElement pressed = new PaddedElement(pressedTinted, 0, 4, 0, 0);
      Point pressedAltOffset = Point.of(0, 2);
      ImageElement pressedAltImage = new ImageElement(texture, pressedX, 0, frameWidth, frameHeight);
      AlphaWrapper pressedAltTinted = new AlphaWrapper(pressedAltImage, tint);
      PaddedElement pressedAlt = new PaddedElement(pressedAltTinted, 0, 4, 0, 0);
      Point blankOffset = Point.of(0, 0);
      EmptyDrawable blank = EmptyDrawable.INSTANCE;
      return new TextButton.StyleConfig(insets, size, margin, clickSound, font, altFont, justify, -16777216, idleOffset, idle, -16777216, idleAltOffset, idle, -16777216, hoverOffset, hover, -16777216, hoverAltOffset, hoverAlt, -16777216, pressedOffset, pressed, -16777216, pressedAltOffset, pressedAlt, -16777216, blankOffset, blank);
    }

    @Override
    public void setValue(int value) {
      if (this.value != value) {
        this.value = value;
        this.valueText.setText(String.valueOf(value));
      }

    }

    @Override
    public boolean isShown() {
      Visibility current = this.getVisibility();
      Visibility visible = Visibility.VISIBLE;
      boolean shown;
      if (current == visible) {
        shown = true;
      } else {
        shown = false;
      }

      return shown;
    }

    @Override
    public void setVisible(boolean visible) {
      Visibility visibility;
      if (visible) {
        visibility = Visibility.VISIBLE;
      } else {
        visibility = Visibility.HIDDEN;
      }

      this.setVisibility(visibility);
    }
  }

  public interface PanelCallbacks {
    void onClose();

    void onOpen();

    void onRefresh();
  }

  public interface RowItem {
    void setValue(int value);

    boolean isShown();

    void setVisible(boolean visible);

    interface Listener {
      void onActivate();
    }
  }

  /**
   * Button for the nation selector. The texture is split into five equal frames: four for the
   * button states and a fifth used as the track image. The thumb holds the nation picture and
   * stays empty until updateValues sets it.
   */
  static class ScrollBar extends Button {
    public PaddedElement thumb;

    public TintedElement track;

    public ScrollBar(Texture texture) {
      super(new TextButton(createConfig(texture)));
      // The thumb starts with no drawable and padding of 15 and 16, so the picture is inset inside
      // the button frame.
      PaddedElement thumbElement = new PaddedElement(null, 15, 16, 15, 16);
      this.thumb = thumbElement;
      int frameWidth = texture.getW() / 5;
      int frameHeight = texture.getHeight();
      ImageElement trackImage = new ImageElement(texture, frameWidth * 4, 0, frameWidth, frameHeight);
      TintedElement trackElement = new TintedElement(trackImage);
      this.track = trackElement;
      OverlayGroup layers = new OverlayGroup(new Mesh[] { this.thumb, this.track });
      this.setAllStateDrawables(layers);
      this.setDrawable(layers);
    }

    /**
     * Replaces the picture drawn in the thumb and moves the track image horizontally by offsetX.
     */
    public void updateValues(Picture picture, int offsetX) {
      this.thumb.setDrawable(picture);
      this.track.setOffsetX(offsetX);
    }

    public static TextButton.StyleConfig createConfig(Texture texture) {
      // Frame width is a fifth of the texture. Frames 0 to 3 give idle, hover, pressed and the
      // last state, while frame 4 is left for the track.
      int frameWidth = texture.getW() / 5;
      int frameHeight = texture.getHeight();
      Insets insets = Insets.zero();
      Offset size = Offset.zero();
      Margin margin = Margin.zero();
      Audio2 clickSound = ViewFactory.getInstance().getButtonSound();
      TextLayout font = ViewFactory.getInstance().getLargeTextSize();
      TextLayout altFont = ViewFactory.getInstance().getLargeTextSize();
      TextPlacement justify = TextPlacement.TEXT_R_VIEW_L;
      Point idleOffset = Point.of(0, 0);
      ImageElement idleImage = new ImageElement(texture, frameWidth * 0, 0, frameWidth, frameHeight);
      Point idleAltOffset = Point.of(0, 0);
      ImageElement idleAltImage = new ImageElement(texture, frameWidth * 0, 0, frameWidth, frameHeight);
      Point hoverOffset = Point.of(0, 0);
      ImageElement hoverImage = new ImageElement(texture, frameWidth * 1, 0, frameWidth, frameHeight);
      Point hoverAltOffset = Point.of(0, 0);
      ImageElement hoverAltImage = new ImageElement(texture, frameWidth * 1, 0, frameWidth, frameHeight);
      // Pressed states shift content down by 1 here, compared with 2 for the other buttons in this
      // panel.
      Point pressedOffset = Point.of(0, 1);
      ImageElement pressedImage = new ImageElement(texture, frameWidth * 2, 0, frameWidth, frameHeight);
      Point pressedAltOffset = Point.of(0, 1);
      ImageElement pressedAltImage = new ImageElement(texture, frameWidth * 2, 0, frameWidth, frameHeight);
      Point lastOffset = Point.of(0, 0);
      ImageElement lastImage = new ImageElement(texture, frameWidth * 3, 0, frameWidth, frameHeight);
      return new TextButton.StyleConfig(insets, size, margin, clickSound, font, altFont, justify, -16777216, idleOffset, idleImage, -16777216, idleAltOffset, idleAltImage, -16777216, hoverOffset, hoverImage, -16777216, hoverAltOffset, hoverAltImage, -16777216, pressedOffset, pressedImage, -16777216, pressedAltOffset, pressedAltImage, -16777216, lastOffset, lastImage);
    }
  }
}
