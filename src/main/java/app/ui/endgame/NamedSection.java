/*
 * Builds a titled section widget. A NamedSection wraps a delegate obtained for
 * NamedSectionBase.typeKey and hands it the title and the content. NamedSectionImpl, the delegate,
 * stacks a title label, spacers, a horizontal slider and a holder for the content in one vertical
 * group. The typeKey is a NamedSectionTypeKey, whose factory creates NamedSectionImpl instances.
 * The delegate must exist before addSection fills it, so the two-argument constructor passes the
 * base to the superclass first.
 */
package app.ui.endgame;

import app.advice.label.LabelView;
import font.bitmap.PaintedTextLayout;
import font.bitmap.Justification;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.mesh.layout.Orientation;
import app.phone.util.StringUtils;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class NamedSection extends ForwardingView
{
    /**
     * Type that creates the delegate of a {@code NamedSection}.
     */
    public static abstract class NamedSectionType implements Typed {
        /**
         * Final, so every subclass reports the one shared key and each factory is tied to
         * NamedSectionBase.typeKey.
         */
        @Override public final OptionType getType() {
            return NamedSectionBase.typeKey;
        }
    }

    /**
     * Delegate that implements a {@code NamedSection}.
     */
    public static abstract class NamedSectionBase extends ForwardingView.Base {
        public static final OptionType typeKey = new NamedSectionTypeKey();

        public NamedSectionBase(FormContext context) {
            super(context);
        }

        public abstract void addSection(String sectionName, Widget child);
    }

    /**
     * Creates an instance of {@code NamedSection}.
     *
     * @param sectionName section title.
     * @param child section content.
     */
    public NamedSection(String sectionName, Widget child) {
        // The cast assumes FormContext.create returns a NamedSectionBase for this key; any other
        // result fails here with a ClassCastException.
        this((NamedSectionBase) FormContext.create(NamedSectionBase.typeKey), sectionName, child);
    }

    public NamedSection(NamedSectionBase base, String sectionName, Widget child) {
        super(base);
        // Content is set only after super(base) has installed the delegate, so a caller-supplied
        // base gets its title and child here, once per construction.
        base.addSection(sectionName, child);
    }

    public static class NamedSectionImpl extends NamedSectionBase {
        public LabelText sectionView;
        public PlacementWidget sectionAdapter;
        public WeightedLinearLayout sectionItems;

        public NamedSectionImpl(FormContext context) {
            super(context);
            TextStyle textStyle = TextStyle.createDefault();
            textStyle.setBlackBackground();
            sectionView = new LabelText(new LabelView(new LabelView.LabelAppearance(
                    Insets.zero(),
                    PaintedTextLayout.withPaint(ViewFactory.getInstance().getDefaultTextSize(), textStyle),
                    0xffffd23d,
                    Justification.POPULAR, Justification.CENTRED
            )));
            sectionAdapter = new PlacementWidget(getServices().getScroller());
            // Children are appended top to bottom: title label, spacer, horizontal slider, spacer,
            // then the content holder, which is the only one added with addExpanded instead of
            // appendChild.
            sectionItems = LayoutFactory.createVerticalGroup(6);
            sectionItems.appendChild(LayoutFactory.withLabelHeight(sectionView));
            sectionItems.appendChild(LayoutFactory.createContainerOf(5));
            sectionItems.appendChild(new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL));
            sectionItems.appendChild(LayoutFactory.createContainerOf(5));
            sectionItems.addExpanded(sectionAdapter);
        }

        @Override
        public void addSection(String sectionName, Widget child)
        {
            // The title goes through StringUtils.spaceOut before display, and the content goes
            // into the adapter built on the context's scroller.
            sectionView.setText(StringUtils.spaceOut(sectionName));
            sectionAdapter.setChild(child);
        }

        /**
         * Returns the whole vertical group rather than the child alone, so callers get the label,
         * slider and content together.
         */
        public Widget getDelegate()
        {
            return sectionItems;
        }
    }
}
