/*
 * Shows a drawer that pages through result items. ResultPanel wraps a ResultPanelBase delegate,
 * gives it a SelectionListener, and then passes the PageBuilder and style through attach, in that
 * order. On each paint the default delegate, ResultPanelImpl, rebuilds its item list from
 * PageBuilder.build(), turning each BooleanItem, Table or NamedValue into a VictoryPanel,
 * SummaryPanel or AwardsPanel. It then selects the first item, updates the previous and next
 * buttons from selectedIndex, attaches the pager to the painted component and reports the page's
 * completeness through the listener's onToggle. Static accessors expose the delegate's state to
 * code outside the instance.
 */
package app.ui.endgame;

import app.advice.label.TextButton;
import app.ui.container.Component;
import app.ui.control.SwitchControl;
import app.emoticon.FontFactory;
import app.glyph.error.RuntimeWrapperException;
import app.font.load.ViewFactory;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.map.vector.Glyph;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.table.BooleanItem;
import app.ui.table.Item;
import app.ui.table.ItemPage;
import app.ui.table.NamedValue;
import app.ui.table.PageBuilder;
import app.ui.table.Table;
import app.ui.dialog.layout.ContentView;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.Alignment;
import app.ui.layout2.ColorDrawable;
import app.ui.layout2.ImageCell;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

/**
 * A drawer that pages through the result items built by a {@link PageBuilder}.
 */
public class ResultPanel extends ForwardingDrawer {
    /**
     * Creates an instance of {@code ResultPanel}.
     *
     * @param page page instance.
     * @param style style instance.
     */
    public ResultPanel(PageBuilder page, ResultPanelStyle style) {
        // Looks up the registered delegate for this panel's type key in the default cache
        // and casts it; whatever is registered under that key must be a ResultPanelBase.
        this((ResultPanelBase) WrapperHost.defaultCache.obtain(ResultPanelBase.typeKey), page, style);
    }

    /**
     * Receiver of the events of a {@code ResultPanel}.
     */
    public interface ResultPanelHost {
        void onTap();

        void onToggle(boolean enable);
    }

    /**
     * Reads the field directly; it returns null until setHost has been called.
     */
    public static ResultPanelHost getHost(ResultPanel view) {
        return view.host;
    }

    /**
     * Type that creates the delegate of a {@code ResultPanel}.
     */
    public static abstract class ResultPanelType implements Typed {
        /**
         * Final, so every ResultPanelType subclass resolves to the single shared
         * ResultPanelBase.typeKey.
         */
        @Override public final OptionType getType() {
            return ResultPanelBase.typeKey;
        }
    }

    /**
     * Delegate that implements a {@code ResultPanel}.
     */
    public static abstract class ResultPanelBase extends ForwardingDrawer.Base {
        public static final OptionType typeKey = new ResultPanelTypeKey();

        public ResultPanelBase(FormContext context) {
            super(context);
        }

        public abstract void attach(PageBuilder page, ResultPanelStyle style);

        public abstract void setListener(ResultPanelListener listener);

        /**
         * Receiver of the events of a {@code ResultPanelBase}.
         */
        public interface ResultPanelListener {
            void onTap();

            void onToggle(boolean enable);
        }
    }

    /**
     * Null until setHost is called; getHost exposes it to code that holds only the panel.
     */
    public ResultPanelHost host;

    public ResultPanel(ResultPanelBase delegate, PageBuilder page, ResultPanelStyle style) {
        super(delegate);
        // The listener is installed before attach, so for ResultPanelImpl the callback is already
        // set when paint calls callback.onToggle; painting without it would throw a
        // NullPointerException.
        delegate.setListener(new SelectionListener(this));
        getDelegate().attach(page, style);
    }

    public ResultPanelBase getDelegate() {
        // This cast holds because both constructors pass the superclass a ResultPanelBase.
        return (ResultPanelBase) getWrapper();
    }

    /**
     * Sets the host that receives this panel's events.
     *
     * @return {@code this}.
     */
    public ResultPanel setHost(ResultPanelHost host) {
        this.host = host;
        // Returns this so that setHost can be chained onto the constructor call.
        return this;
    }

    /**
     * Default delegate that lists a panel for each built result item.
     */
    public static class ResultPanelImpl extends ResultPanelBase {
        public WeightedLinearLayout itemList;
        public Button prevButton;
        public Button nextButton;
        public ResultPanelStyle style;
        public ItemPage results;
        public ResultPanelListener callback;
        public SwitchControl pager;
        /**
         * Index into itemList of the selected child, or -1 when there is none; updateButtons reads
         * it to mark that child and to enable the arrows.
         */
        public int selectedIndex;
        /**
         * The PageBuilder given to attach. paint calls its build() every time, so it must be
         * attached before the first paint.
         */
        public PageBuilder host;

        public ResultPanelImpl(FormContext context) {
            super(context);

            // Receives three children in order: the left column with the previous button, the
            // expanded overlay around itemList, and the right column with the next and close
            // buttons.
            WeightedLinearLayout container = new SelectionDrawable(this, 3);

            Glyph prevArrow = Glyph.glyphFor('<', 0f, 0f, 44f, 44f);
            int menuColor = 0xff707070;
            int selectColor = 0xfff0f0f0;

            prevButton = new Button(new TextButton(new TextButton.StyleConfig(
                    Insets.zero(), Offset.of(48, 48), Margin.zero(),
                    ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(), Alignment.CENTER,
                    0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(prevArrow, menuColor), 2),
                    0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(prevArrow, menuColor), 2),
                    0, Point.zero(), new ImageCell(prevArrow, selectColor),
                    0, Point.zero(), new ImageCell(prevArrow, selectColor),
                    0, Point.zero(), new ImageCell(prevArrow, 0xffffffff),
                    0, Point.zero(), new ImageCell(prevArrow, 0xffffffff),
                    0, Point.zero(), new ImageCell(prevArrow, 0xff000000)
            )));
            prevButton.setListener(new DismissAction(this));

            itemList = LayoutFactory.createVerticalGroup(10);

            // -1 marks no selection until paint picks the first item.
            selectedIndex = -1;

            Glyph nextArrow = Glyph.glyphFor('>', 0f, 0f, 44f, 44f);

            nextButton = new Button(new TextButton(new TextButton.StyleConfig(
                    Insets.zero(), Offset.of(48, 48), Margin.zero(),
                    ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(), Alignment.CENTER,
                    0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(nextArrow, menuColor), 2),
                    0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(nextArrow, menuColor), 2),
                    0, Point.zero(), new ImageCell(nextArrow, selectColor),
                    0, Point.zero(), new ImageCell(nextArrow, selectColor),
                    0, Point.zero(), new ImageCell(nextArrow, 0xffffffff),
                    0, Point.zero(), new ImageCell(nextArrow, 0xffffffff),
                    0, Point.zero(), new ImageCell(nextArrow, 0xff000000)
            )));
            nextButton.setListener(new SelectAction(this));

            // Uses a 46-unit glyph box, slightly larger than the 44-unit arrows.
            Glyph closeX = Glyph.glyphFor('\u00d7', 0f, 0f, 46f, 46f);

            int normalColor = 0xff707070;

            // Built like the arrow buttons, but with a margin of 1 instead of 2 around its two
            // normal-state cells.
            Button closeButton = new Button(new TextButton(new TextButton.StyleConfig(
                    Insets.zero(), Offset.of(48, 48), Margin.zero(),
                    ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(), Alignment.CENTER,
                    0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(closeX, normalColor), 1),
                    0, Point.zero(), FontFactory.createSizedMargin(new ImageCell(closeX, normalColor), 1),
                    0, Point.zero(), new ImageCell(closeX, selectColor),
                    0, Point.zero(), new ImageCell(closeX, selectColor),
                    0, Point.zero(), new ImageCell(closeX, 0xffffffff),
                    0, Point.zero(), new ImageCell(closeX, 0xffffffff),
                    0, Point.zero(), new ImageCell(closeX, 0xff000000)
            )));
            closeButton.setListener(new ClearAction(this));
            container.appendChild(LayoutFactory.createBorderedBox(0x20ffffff,
                    LayoutFactory.createVerticalStack(".-",
                            LayoutFactory.withSpacing(prevButton, 5),
                            LayoutFactory.createEmptyGrid()
                    )
            ));
            // Only the item list is added expanded; the two bordered columns on either side are
            // appended normally.
            container.addExpanded(new LayoutOverlay(this, getServices().getFilter(), itemList));
            container.appendChild(LayoutFactory.createBorderedBox(0x20ffffff,
                    LayoutFactory.createVerticalStack(".-.",
                            LayoutFactory.withSpacing(nextButton, 5),
                            LayoutFactory.createEmptyGrid(),
                            LayoutFactory.withSpacing(closeButton, 5)
                    )
            ));
            // paint attaches this pager to the drawn component. Its child is the whole container,
            // wrapped in a ConstrainedLayout with a SizeProvider over this delegate.
            pager = new SwitchControl(new ContentView(new ContentView.ContentStyle(
                    ViewFactory.DEFAULT_TRANSITION,
                    FontFactory.combineAll(new ColorDrawable(0xd8000000)),
                    Insets.zero(), Offset.zero(), MaxSize.unbounded(), FontFactory.defaultStyle()
            )));
            pager.setChild(new ConstrainedLayout(container, new SizeProvider(this)));
        }

        /**
         * Static accessors over the delegate's fields, for code that holds a ResultPanelImpl; they
         * return the stored references unchanged.
         */
        public static ResultPanelStyle current(ResultPanelImpl panel) {
            return panel.style;
        }

        public static ItemPage getResults(ResultPanelImpl panel) {
            return panel.results;
        }

        /**
         * Returns the index before the increment: with selectedIndex 2 it returns 2 and leaves 3.
         * The change appears in the children and arrows only once refreshButtons runs.
         */
        public static int incrementSelection(ResultPanelImpl panel) {
            return panel.selectedIndex++;
        }

        /**
         * Also returns the old value: with selectedIndex 1 it returns 1 and leaves 0, which
         * disables the previous button at the next refresh.
         */
        public static int decrementSelection(ResultPanelImpl panel) {
            return panel.selectedIndex--;
        }

        public static void refreshButtons(ResultPanelImpl panel) {
            panel.updateButtons();
        }

        public static SwitchControl getPager(ResultPanelImpl panel) {
            return panel.pager;
        }

        public static ResultPanelListener getCallback(ResultPanelImpl panel) {
            return panel.callback;
        }

        @Override
        public void setListener(ResultPanelListener listener)
        {
            callback = listener;
        }

        public final void updateButtons()
        {
            // Resets every child first, so only the one at selectedIndex ends up SELECTED.
            for (int i = 0; i < itemList.getChildCount(); i++)
            {
                itemList.getChildAt(i).setVisibility(Visibility.NORMAL);
            }
            // Skipped when selectedIndex is -1; otherwise the index must be below the child count.
            if (selectedIndex >= 0)
            {
                itemList.getChildAt(selectedIndex).setVisibility(Visibility.SELECTED);
            }
            // With three children, index 0 disables previous and enables next, and index 2 enables
            // previous and disables next; with no children, index -1 disables both.
            prevButton.setState(selectedIndex >= 1 ? ActivationState.ENABLED : ActivationState.DISABLED);
            nextButton.setState(selectedIndex < itemList.getChildCount() - 1 ? ActivationState.ENABLED : ActivationState.DISABLED);
        }

        @Override public void paint(Component child, int width, int height) {
            // The page is rebuilt on every paint, and the old panels are removed so the list never
            // mixes panels from an earlier build.
            results = host.build();

            itemList.removeAllChildren();

            for (int i = 0; i < results.size(); i++)
            {
                final Item item = results.itemAt(i);
                // Each item type maps to its own panel, whose delegate is obtained for that
                // panel's type key; only SummaryPanel also gets a listener, a SubmitListener over
                // this delegate.
                if (item instanceof BooleanItem)
                {
                    VictoryPanel panel = new VictoryPanel((VictoryPanel.VictoryPanelBase) obtain(VictoryPanel.VictoryPanelBase.victoryType), (BooleanItem) item);
                    itemList.addExpanded(panel);
                }
                else if (item instanceof Table)
                {
                    SummaryPanel panel = new SummaryPanel((SummaryPanel.SummaryPanelBase) obtain(SummaryPanel.SummaryPanelBase.summaryType), (Table) item);
                    panel.setListener(new SubmitListener(this));
                    itemList.addExpanded(panel);
                }
                else if (item instanceof NamedValue)
                {
                    AwardsPanel panel = new AwardsPanel((AwardsPanel.AwardsPanelBase) obtain(AwardsPanel.AwardsPanelBase.awardsType), ((NamedValue)item));
                    itemList.addExpanded(panel);
                }
                else
                {
                    // Any other item type stops the paint with an exception that names the item,
                    // and the list is left partly rebuilt.
                    throw new RuntimeWrapperException("Result type not implemented: " + item);
                }
            }

            // Set to 0 when there are items, or to -1 when the page is empty so that updateButtons
            // marks no child.
            selectedIndex = itemList.getChildCount() > 0 ? 0 : -1;

            // Runs after the selection is reset, so the first item is marked and the arrows match
            // the new child count.
            updateButtons();
            child.attach(pager);

            // Reports completeness only after the pager is attached; callback comes from
            // setListener in the ResultPanel constructor.
            callback.onToggle(results.isComplete());
        }

        @Override
        public void attach(PageBuilder builder, ResultPanelStyle style) {
            // Only stores the builder and style; nothing is built until paint.
            this.host = builder;
            this.style = style;
        }
    }
}
