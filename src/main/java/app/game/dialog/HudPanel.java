/*
 * Abstract HUD panel that builds its widget tree and keeps labels and buttons in step with the
 * host's metrics. createRoot fills a top bar and a bottom bar with labels, two countdown timers
 * and buttons, then puts them into two animated layouts, front and back, that share one stack
 * group. onScale rewrites the label text when the clock state changes and plays the alert sound
 * when the timestamp drops to 15000 or below. addControlRow appends a row and four image buttons,
 * which updateButtonStates then switches on or off; until that call, updateButtonStates does
 * nothing.
 */
package app.game.dialog;

import animation.SlideAnimation;
import app.clock.timing.ClockState;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;
import app.format.number.Ratio;
import app.graphics.texture.Texture;
import app.layout.wrap.AbsoluteGroup;
import app.layout.wrap.AnimatedLayout;
import app.layout.wrap.ProcessedSizeLayout;
import app.layout.wrap.StackGroup;
import app.mesh.Mesh;
import app.mesh.layout.Compass;
import app.mesh.layout.Rotation;
import app.phone.util.PhoneNumberFacade;
import app.tutor.model.ItemKey;
import app.tutorial.TutorialFactory;
import app.ui.container.Widget;
import app.ui.dialog2.CountdownPanel;
import app.ui.layout.value.Insets;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layouts.LayoutFactory;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.VerticalThreeSplit;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.scroll.SimpleLayout;
import app.advice.label.LabelView;
import app.advice.label.TextButton;
import app.ui.state.ButtonState;

@Deprecated
public abstract class HudPanel extends BasePanel {

    public static interface Listener {

        public void onTurn();

        public void onEnabledChange(boolean active);

        public void onHide();
    }

    public Listener listener;

    /**
     * Sets which layout starts bound: front gets !active and back gets active.
     */
    public boolean active;

    public ItemKey theme;

    /**
     * Reference value for updateButtonStates: the pause button is ON whenever the current value
     * differs from it.
     */
    public float midValue;

    public AbsoluteGroup topBar;

    public LabelText turnLabel;
    public LabelText turnCountLabel;

    public LabelText turnTextLabel;

    public LabelText progressLabel;

    /**
     * Set only by addControlRow. The button created in createRoot is a local that shadows this
     * field, so the field stays null until addControlRow runs.
     */
    public Button backButton;
    public Button forwardButton;
    public Button pauseButton;

    public AbsoluteGroup bottomBar;

    /**
     * Last clock state shown; onScale compares it with equals to skip text updates that would
     * change nothing.
     */
    public ClockState lastState;
    /**
     * Long.MIN_VALUE makes the first timestamp count as larger, so onScale just records it.
     */
    public long lastTime = Long.MIN_VALUE;

    public HudPanel(
            final Listener listener,
            final boolean active,
            final ItemKey theme,
            final float midValue
    ) {
        this.listener = listener;
        this.active = active;
        this.theme = theme;
        this.midValue = midValue;

        this.topBar = LayoutFactory.createAbsoluteGroup(16);
        this.bottomBar = LayoutFactory.createAbsoluteGroup(16);
    }

    /**
     * Static accessor for the listener given to the constructor.
     */
    public static Listener getListener(final HudPanel panel) {
        return panel.listener;
    }

    @Override
    public final Widget createRoot() {
        Texture buttons = getHost().getConfig().getHudTexture();

        // Background of the front content: a nine-patch cut from the HUD texture, padded and
        // wrapped in a zero-inset layout.
        final PaddedElement popupBack = new PaddedElement(new NinePatchElement(buttons,
                0, 88, 105, buttons.getW(),
                0, 93, 114, buttons.getHeight2(),
                true, true),
                0, 0, 0, 28);

        final SimpleLayout hideWrapper = new SimpleLayout(new SimpleLayout.Spec(Insets.of(0, 0, 0, 0), Offset.of(0, 0), popupBack));
        final ForwardingButton content = new ForwardingButton(this, hideWrapper);

        Texture panelTex = getHost().getConfig().getPanelTexture();
        final PaddedElement panelBack = new PaddedElement(new VerticalThreeSplit(
                panelTex,
                0,
                panelTex.getW(),
                0,
                45,
                66,
                panelTex.getHeight2(),
                true),
                0, 0, 0, 0);

        // Back background: a three-part vertical slice of the panel texture in a layout offset by
        // (65, 230).
        final SimpleLayout panelWrapper = new SimpleLayout(new SimpleLayout.Spec(Insets.of(0, 0, 0, 0), Offset.of(65, 230), panelBack));
        final ForwardingLabel hud = new ForwardingLabel(this, panelWrapper);

        // Clearing the cache makes the first onScale after a rebuild fill all four labels.
        lastState = null;

        // The two small labels use the default text size scaled to a target height of 13 with a
        // light shadow. The two larger labels below use the unscaled default size with a dark
        // shadow.
        TextLayout font = ViewFactory.getInstance().getDefaultTextSize();
        font = ScaledTextLayout.withTargetHeight(font, 13);

        TextStyle paint = TextStyle.createDefault();
        paint.setLightShadow();

        font = PaintedTextLayout.withPaint(font, paint);

        turnTextLabel = new LabelText(new LabelView(new LabelView.LabelAppearance(Insets.zero(), font, 0xFF000000, Justification.POPULAR, Justification.CENTRED)));

        progressLabel = new LabelText(new LabelView(new LabelView.LabelAppearance(Insets.zero(), font, 0xFF000000, Justification.POPULAR, Justification.CENTRED)));

        TextLayout font2 = ViewFactory.getInstance().getDefaultTextSize();

        TextStyle paint2 = TextStyle.createDefault();
        paint2.setDarkShadow();
        font2 = PaintedTextLayout.withPaint(font2, paint2);

        turnLabel = new LabelText(
                new LabelView(new LabelView.LabelAppearance(Insets.zero(), font2, 0xFFD0D0D0, Justification.CENTRED, Justification.CENTRED)));

        turnCountLabel = new LabelText(
                new LabelView(new LabelView.LabelAppearance(Insets.zero(), font2, 0xFFD0D0D0, Justification.CENTRED, Justification.CENTRED)));

        // both timers share one time source
        final TimeSource timeSource = new TimeSource(this);
        final CountdownPanel timer1 = new CountdownPanel(timeSource, true, false);
        final CountdownPanel timer2 = new CountdownPanel(timeSource, true, false);

        final AnimatedLayout front = new AnimatedLayout(new SlideAnimation(AbstractStatusScene.DEFAULT_COLOR, 0.5, Compass.CENTER));
        final AnimatedLayout back = new AnimatedLayout(new SlideAnimation(AbstractStatusScene.DEFAULT_COLOR, 0.5, Compass.CENTER));

        // Both layouts skip their base. Their children get opposite flags derived from active, so
        // the two start in opposite states.
        front.setSkipBase(true);
        front.bindChild(content, !active);

        Button backButton = new Button(PhoneNumberFacade.normalize(("Hide[i18n]: Hide")));
        // This button's RefreshAction receives front then back, while the + button's
        // SecondaryRefreshAction receives them in the reverse order.
        backButton.setListener(new RefreshAction(this, front, back));

        back.setSkipBase(true);
        back.bindChild(hud, active);

        Button foregroundButton = new Button(String.valueOf('+'));
        foregroundButton.setListener(new SecondaryRefreshAction(this, back, front));

        // The third number is a width derived from the 250 panel width: 250 - 71 - 67 = 112.
        topBar.appendChildBounds(TutorialFactory.create(theme, turnTextLabel), 71, 9, getPanelWidth() - 71 - 67, 30);

        topBar.appendChildBounds(
                LayoutFactory.topMargin(turnLabel, 24),
                11,
                35, getPanelWidth() - 30, 25);

        topBar.appendChildBounds(
                LayoutFactory.wrapPlacement(timer1),
                12, 56,
                getPanelWidth() - 30, 25);

        topBar.appendChildBounds(backButton, 140, 34, 90, 37);

        // bottomBar

        TextLayout font3 = ViewFactory.getInstance().getLargeTextSize();
        LabelText labelText = (new LabelText(
                new LabelView(new LabelView.LabelAppearance(Insets.zero(), font3, 0xFF000000, Justification.POPULAR, Justification.CENTRED))));
        labelText.setText(PhoneNumberFacade.normalize(("Turn[i18n]: Turn")));


        // The bottom bar holds a fixed Turn caption, the progress label below it, then the turn
        // count label and the second timer. The width term for those last two uses the panel
        // height: 240 - 70 = 170.
        bottomBar.appendChildBounds(
                labelText,
                25, 11,
                41, 20);

        bottomBar.appendChildBounds(
                TutorialFactory.create(theme, progressLabel, Compass.SOUTH),
                25, 26,
                41, 30);

        bottomBar.appendChildBounds(
                LayoutFactory.topMargin(turnCountLabel, 24),
                71, 11,
                getPanelHeight() - 70, 25);

        bottomBar.appendChildBounds(
                LayoutFactory.wrapPlacement(timer2),
                70, 32,
                getPanelHeight() - 70, 25);

        // Front shows the top bar. Back stacks the + button, a spacer container and the bottom
        // bar.
        content.setChild(LayoutFactory.withFixedHeight(topBar, getPanelWidth()));
        hud.setChild(LayoutFactory.createVerticalStack("...", new Widget[]{
                    LayoutFactory.createPaddedPanel(LayoutFactory.centerMiddle(LayoutFactory.withSpacing(LayoutFactory.withFixedSize(foregroundButton, 37, 37), 4)), 0, 0, 32, -42),
                    LayoutFactory.createContainerOf(4),
                    LayoutFactory.createRotatedLayout(LayoutFactory.withFixedHeight(bottomBar, getPanelHeight()), Rotation.DEG_000)}));
        // Both animated layouts sit in one stack group, so they share the same space.
        final StackGroup stack = LayoutFactory.createStackGroup(new Widget[]{LayoutFactory.wrapPlacement(front), LayoutFactory.wrapPlacement(back)});

        // The same stack also feeds BottomSpacing, which is placed above it in the vertical root.
        Widget root = LayoutFactory.createVerticalStack("..", new Widget[]{
                    new ProcessedSizeLayout(new BottomSpacing(this, stack)), stack});

        return root;
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    @Override
    public final void update() {
        super.update();
    }

    @Override
    public void onScale(final double scale) {
        super.onScale(scale);

        // The labels are rewritten only when the loader state differs from the cached one.
        ClockState meters = getMetrics().getLoader();

        if (lastState == null || !lastState.equals(meters)) {
            lastState = meters;

            turnLabel.setText(getMetrics().getTitle());

            turnTextLabel.setText(PhoneNumberFacade.format("TurnX[i18n]: Turn {0}", lastState.describe(getMetrics().getOptions())));
            turnCountLabel.setText(getMetrics().getTitle());

            progressLabel.setText(lastState.describe(getMetrics().getOptions()));
        }

        // the alert sounds once when the value drops to 15000 or below
        long elapsed = getMetrics().getTimestamp();
        // Rising values are recorded. Trace: lastTime 20000, elapsed 14000 plays the sound and
        // pins lastTime at 15000. A later 13000 stays silent. A rise to 30000 and then a drop to
        // 10000 plays it again. A drop that stays above 15000 leaves lastTime unchanged.
        if (elapsed > lastTime) {
            lastTime = elapsed;
        } else if (elapsed <= 15000 && lastTime > 15000) {
            getHost().getConfig().getAlertSound().play();
            lastTime = 15000;
        }
    }

    public final void addControlRow(final Widget row, final Ratio factor) {
        // The row is 250 - 27 = 223 wide and its height is that width scaled by factor. The
        // buttons below sit 5 under the row's bottom edge, which is at 86 + rowH.
        int rowW = getPanelWidth() - 27;
        int rowH = factor.scaleToInt(rowW);

        topBar.appendChildBounds(row, 9, 86, rowW, rowH);

        int panelTop = 86 + rowH;

        // The four image buttons share the button texture and take 22x22 icons from the icon
        // texture at x 66, 22, 0 and 44. Calling this again appends another set and replaces the
        // three fields.
        Button prev = new ImageButton(getHost().getConfig().getButtonTexture(), new ImageElement(getHost().getConfig().getIconTexture(), 66, 0, 22, 22));
        prev.setListener(new ResumeAction(this));
        topBar.appendChildBounds(prev, 14, panelTop + 5, 53, 48);

        backButton = new ImageButton(getHost().getConfig().getButtonTexture(), new ImageElement(getHost().getConfig().getIconTexture(), 22, 0, 22, 22));
        backButton.setListener(new CloseAction(this));
        topBar.appendChildBounds(backButton, 78, panelTop + 5, 53, 48);

        forwardButton = new ImageButton(getHost().getConfig().getButtonTexture(), new ImageElement(getHost().getConfig().getIconTexture(), 0, 0, 22, 22));
        forwardButton.setListener(new PlayStartTask(this));
        topBar.appendChildBounds(forwardButton, 131, panelTop + 5, 53, 48);

        pauseButton = new ImageButton(getHost().getConfig().getButtonTexture(), new ImageElement(getHost().getConfig().getIconTexture(), 44, 0, 22, 22));
        pauseButton.setListener(new HelpAction(this));
        topBar.appendChildBounds(pauseButton, 184, panelTop + 5, 53, 48);
    }

    /**
     * Checking only backButton is enough because addControlRow assigns all three fields together.
     * Example: min 0, max 10, midValue 5, curr 0 gives back OFF, forward ON, pause ON.
     */
    public final void updateButtonStates(float curr, float min, float max) {
        if (backButton != null) {

            backButton.setState(curr > min ? ButtonState.ON : ButtonState.OFF);
            forwardButton.setState(curr < max ? ButtonState.ON : ButtonState.OFF);
            pauseButton.setState(curr != midValue ? ButtonState.ON : ButtonState.OFF);
        }
    }

    public final int getPanelWidth() {
        return 250;
    }

    public final int getPanelHeight() {
        return 240;
    }

    /**
     * Button whose style splits its texture into four equal horizontal tabs, one image per state.
     */
    static final class ImageButton extends Button {

        public static TextButton.StyleConfig createStyle(final Texture buttons) {
            // A 400-wide texture gives tabW 100; integer division drops any remainder. The seven
            // state images use tabs 0, 0, 1, 1, 2, 2, 3 in that order.
            int tabW = buttons.getW() / 4;
            int tabH = buttons.getHeight2();

            return new TextButton.StyleConfig(Insets.of(15, 15, 9, 15), Offset.of(tabW, tabH), Margin.zero(), ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getLargeTextSize(), ViewFactory.getInstance().getLargeTextSize(),
                    TextPlacement.TEXT_L_VIEW_L,

                    0xFF000000, Point.of(0, 0), new ImageElement(buttons, tabW * 0, 0, tabW, tabH),
                    0xFF000000, Point.of(0, 0), new ImageElement(buttons, tabW * 0, 0, tabW, tabH),
                    0xFF000000, Point.of(0, 0), new ImageElement(buttons, tabW * 1, 0, tabW, tabH),
                    0xFF000000, Point.of(0, 0), new ImageElement(buttons, tabW * 1, 0, tabW, tabH),
                    0xFF000000, Point.of(0, 0), new ImageElement(buttons, tabW * 2, 0, tabW, tabH),
                    0xFF000000, Point.of(0, 0), new ImageElement(buttons, tabW * 2, 0, tabW, tabH),
                    0xFF000000, Point.of(0, 0), new ImageElement(buttons, tabW * 3, 0, tabW, tabH));
        }

        public ImageButton(final Texture buttons, final Mesh icon) {
            super(new TextButton(createStyle(buttons)), icon);
        }
    }

}
