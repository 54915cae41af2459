package app.ui;

import app.advice.label.LabelView;
import app.audio.SoundBank;
import app.emoticon.FontFactory;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextStyle;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.map.vector.Glyph;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.ImageCell;
import app.ui.menu2.LabelText;
import app.ui.scroll.ContentLayout;

/**
 * Displays a line of text
 * with an optional icon beside it.
 */
public class MainTextInput extends SingleChildFrameLayout {

    /**
     * Displays text associated with the item.
     */
    public LabelText field;

    /**
     * Holds the icon shown beside the text.
     */
    public DualDrawable helper;

    /**
     * Builds default style.
     * @return style configuration.
     */
    public static ContentLayout.ContentParams defaultStyle() {
        // Create margin.
        Insets margin = Insets.of(20, 8, 3, 4);
        Offset offset = Offset.of(0, 0);
        // Both decoration colors share one RGB value and differ only in alpha, 0x60 against 0x20.
        int supplierColor = 0x60AD3D00;
        int metricColor = 0x20AD3D00;

        // Create decorations.
        Mesh head = FontFactory.createGrid(Orientation.HORIZONTAL,
                supplierColor,
                metricColor);
        // The arrow glyph is tinted with the stronger of the two colors and fixed at 28 by 28.
        Mesh tail = FontFactory.createBorder(new ImageCell(Glyph.glyphFor('►'), supplierColor), 28, 28);
        Mesh divider = FontFactory.leftTopLayout(tail);
        Mesh content = FontFactory.combineAll(new Mesh[]{head, divider});
        // The combined decoration gets a right margin of 2.
        content = FontFactory.rightMargin(content, 2);

        // Create style configuration.
        return new ContentLayout.ContentParams(
                margin,
                offset,
                content
        );
    }

    /**
     * Creates the text row without text.
     */
    public MainTextInput() {
        this(null);
    }

    /**
     * Creates the text row without icon.
     * @param text the initial text label.
     */
    public MainTextInput(CharSequence text) {
        this(text, null);
    }

    /**
     * Creates the text row.
     * @param text the initial text label.
     * @param icon item associated with the entry.
     */
    public MainTextInput(CharSequence text, Mesh icon) {
        super(new ContentLayout(defaultStyle()));

        // Create panel layout.
        WeightedLinearLayout layout = LayoutFactory.createHorizontalGroup(3);
        // The layout is wrapped with padding here, unlike the secondary variant, which uses a
        // plain wrapper.
        setChild(LayoutFactory.wrapMargin(layout));

        // Create face instance.
        Insets margin = Insets.zero();
        // Text is scaled to a target height of 13 from the base layout.
        ScaledTextLayout font = ScaledTextLayout.withTargetHeight(SoundBank.getFont(), 13F);
        TextStyle properties = TextStyle.createDefault();
        properties.setTranslucentBackground();
        PaintedTextLayout custom = PaintedTextLayout.withPaint(font, properties);
        Justification textPosition = Justification.POPULAR;
        Justification baseline = Justification.CENTRED;
        int textColor = 0xFFEB872E;
        LabelView.LabelAppearance faceStyle = new LabelView.LabelAppearance(margin,
                custom,
                textColor,
                textPosition,
                baseline);
        LabelView face = new LabelView<LabelText>(faceStyle);

        // Create text label.
        field = new LabelText(face);
        // A null text is passed straight to the label; the no-argument constructor relies on this.
        field.setText(text);
        layout.addExpanded(LayoutFactory.leftMiddle(field));

        // Add icon with space.
        helper = new DualDrawable();
        // The icon may be null when the one-argument constructor is used; setPrimary still receives
        // it.
        helper.setPrimary(icon);
        layout.appendChild(LayoutFactory.createHelperSlot(helper));
    }

    /**
     * Changes text.
     * @param text the new text.
     */
    public void setText(CharSequence text) {
        field.setText(text);
    }
}
