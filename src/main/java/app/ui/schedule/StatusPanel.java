/*
 * Builds the status button for scheduled events: a TextButton whose icon stacks a spinner slot and
 * a countdown label, which CountdownTimer updates on every tick. StatusPanelView owns the state
 * that the timer reads and writes through static accessors: the fill element holding the spinner,
 * the label and the last shown second count. A click goes to CountdownFinishHandler. StatusPanel
 * wraps whichever StatusPanelBase the form host creates, and getDelegate hands out the button as
 * the visible widget.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.graphics.texture.Texture;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.font.load.ViewFactory;
import app.advice.label.TextButton;
import app.ui.layout.value.Alignment;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.emoticon.FontFactory;
import app.mesh.Mesh;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layout2.ImageElement;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.TextLabel;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public final class StatusPanel
        extends ForwardingView {
    /**
     * Default presenter. CountdownTimer reads and changes its fields through the static accessors
     * below.
     */
    public static class StatusPanelView
            extends StatusPanelBase {
        public TextLabel listModel;
        /**
         * Seconds last printed in the countdown label. Any value of 300 or more means no countdown
         * is shown, so the first countdown tick always differs and writes the label.
         */
        public long lastRemaining;
        /**
         * Empty fill element whose drawable CountdownTimer switches between the spinner and null.
         */
        public AlignedElement gridData;
        public Mesh spinner;
        public Button timer;

        /**
         * Uses FormHost.DEFAULT as the form context.
         */
        public StatusPanelView(final GameContext cx,
                               final ContextHolder h) {
            this(FormHost.DEFAULT, cx, h);
        }

        public static AlignedElement getGridData(final StatusPanelView view) {
            return view.gridData;
        }

        public static Mesh getSpinner(final StatusPanelView view) {
            return view.spinner;
        }

        public static TextLabel getListModel(final StatusPanelView view) {
            return view.listModel;
        }

        public static long getLastRemaining(final StatusPanelView view) {
            return view.lastRemaining;
        }

        public StatusPanelView(final FormContext context,
                               final GameContext cx,
                               final ContextHolder h) {
            super(context);
            // One texture supplies every image on the button: 38 by 38 cells at x 0, 38 and 76 for
            // the button states, plus the cells the spinner draws.
            final Texture txtDate = h.getContext();
            final TextLayout data = ViewFactory.getInstance().getLargeTextSize();
            final TextStyle black = TextStyle.createDefault();
            black.setBlackBackground();
            final PaintedTextLayout blackLayout =
                    PaintedTextLayout.withPaint(data, black);
            listModel = new TextLabel(blackLayout, -1);
            lastRemaining = 2147483647L;
            gridData = FontFactory.createFillLayout();
            spinner = new SpinnerIcon(this, txtDate);
            // Combines the spinner slot and the countdown label, each with its own margin, into
            // one mesh inside a 42 by 46 border, which becomes the button icon.
            final FixedSizeWrapper border = FontFactory.createBorder(
                    FontFactory.combineAll(new Mesh[]{
                            FontFactory.leftTopLayout(FontFactory.createMargin(gridData,
                                    2, 0, 4, 0)),
                            FontFactory.fillTopLayout(FontFactory.createMargin(listModel,
                                    2, 2, 32, 0))}),
                    42, 46);
            // Repeats a color, an offset and a padded image for each button state. Consecutive
            // pairs share an image cell (0, then 38, then 76), and the 76 pair has an offset of
            // one; the last entry has its own color and EmptyDrawable.
            final TextButton.StyleConfig params = new TextButton.StyleConfig(
                    Insets.of(0, 0, 0, 0),
                    Offset.of(42, 46),
                    Margin.of(0),
                    ViewFactory.getInstance().getButtonSound(),
                    ViewFactory.getInstance().getDefaultTextSize(),
                    ViewFactory.getInstance().getDefaultTextSize(),
                    Alignment.CENTER,
                    0xFFD8D8D8,
                    Point.of(0, 0), new PaddedElement(
                    new ImageElement(txtDate, 0, 0, 38, 38),
                    2, 2, 4, 4),
                    0xFFD8D8D8,
                    Point.of(0, 0), new PaddedElement(
                    new ImageElement(txtDate, 0, 0, 38, 38),
                    2, 2, 4, 4),
                    0xFFD8D8D8,
                    Point.of(0, 0), new PaddedElement(
                    new ImageElement(txtDate, 38, 0, 38, 38),
                    2, 2, 4, 4),
                    0xFFD8D8D8,
                    Point.of(0, 0), new PaddedElement(
                    new ImageElement(txtDate, 38, 0, 38, 38),
                    2, 2, 4, 4),
                    0xFFD8D8D8,
                    Point.of(0, 1), new PaddedElement(
                    new ImageElement(txtDate, 76, 0, 38, 38),
                    2, 2, 4, 4),
                    0xFFD8D8D8,
                    Point.of(0, 1), new PaddedElement(
                    new ImageElement(txtDate, 76, 0, 38, 38),
                    2, 2, 4, 4),
                    0xFF606060,
                    Point.of(0, 0), EmptyDrawable.INSTANCE);
            final TextButton txtDate2 = new TextButton(params);
            // CountdownTimer wraps the TextButton and keeps this view, so its tick can update the
            // spinner slot and label built above.
            timer = new CountdownTimer(this, txtDate2, cx);
            timer.setIcon(border);
            timer.setListener(new CountdownFinishHandler(this, cx));
        }

        /**
         * Returns the value it stored, so a caller can set it and use it in one expression.
         */
        public static long setLastRemaining(final StatusPanelView view,
                                            final long lastRemaining) {
            view.lastRemaining = lastRemaining;
            return lastRemaining;
        }

        /**
         * The button, not the presenter itself, is the widget shown.
         */
        public Widget getDelegate() {
            return timer;
        }
    }

    /**
     * Base for status presenters; TYPE is the key under which FormHost looks up their factory.
     */
    public static abstract class StatusPanelBase
            extends ForwardingView.Base {
        public static final OptionType TYPE = new ViewFactory2();

        public StatusPanelBase(final FormContext context) {
            super(context);
        }
    }

    public StatusPanel(final StatusPanelBase presenter) {
        super(presenter);
    }

    /**
     * Factories registered under StatusPanelBase.TYPE extend this class; StatusPanelFactory
     * supplies create.
     */
    public static abstract class StatusPanelFactoryType
            implements FormHost.Type {
        public final OptionType getType() {
            return StatusPanelBase.TYPE;
        }
    }
}
