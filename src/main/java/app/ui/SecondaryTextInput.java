/*
 * Builds a single-line text row: a frame whose ContentLayout draws a decorated background and
 * whose child is a vertical group holding one label. The static defaultStyle supplies the margins
 * and a background mesh that combines a horizontal grid with a bordered arrow glyph. The
 * constructor hands that style to the base class before the child group and label exist, then
 * builds the label with the shared font scaled to a height of 13. setText only forwards to that
 * label, so the text can change after construction without rebuilding the layout.
 */
package app.ui;

import app.advice.label.LabelView;
import app.audio.SoundBank;
import app.emoticon.FontFactory;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextStyle;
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
 * Displays a line of text.
 */
public class SecondaryTextInput extends SingleChildFrameLayout {

    /**
     * Displays text associated with the item.
     */
    public LabelText field;

    /**
     * Builds default style.
     * @return style configuration.
     */
    public static ContentLayout.ContentParams defaultStyle() {
        // Create padding.
        Insets margin = Insets.of(20, 8, 3, 4);
        Offset offset = Offset.of(0, 0);
        // supplierColor is shared by the grid and the arrow glyph below, so changing it restyles
        // both decorations together.
        int supplierColor = 0x28FFFFFF;
        int metricColor = 0x10FFFFFF;

        // Create decorations.
        Mesh head = FontFactory.createGrid(Orientation.HORIZONTAL,
                supplierColor,
                metricColor);
        Mesh tail = FontFactory.createBorder(new ImageCell(Glyph.glyphFor('►'), supplierColor), 28, 28);
        Mesh divider = FontFactory.leftTopLayout(tail);
        Mesh content = FontFactory.combineAll(new Mesh[]{head, divider});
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
    public SecondaryTextInput() {
        // Delegates with null text, so the label receives null through its own setText.
        this(null);
    }

    /**
     * Creates the text row.
     * @param text the initial text label.
     */
    public SecondaryTextInput(CharSequence text) {
        // The call to super must come first in a constructor, which is why the style comes from a
        // static method and cannot use instance fields.
        super(new ContentLayout(defaultStyle()));

        // Create panel layout.
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(3);
        // The group is placed at the left middle of the frame rather than stretched over it.
        setChild(LayoutFactory.leftMiddle(layout));

        // Create face instance.
        Insets margin = Insets.zero();
        ScaledTextLayout font = ScaledTextLayout.withTargetHeight(SoundBank.getFont(), 13F);
        TextStyle properties = TextStyle.createDefault();
        properties.setTranslucentBackground();
        PaintedTextLayout custom = PaintedTextLayout.withPaint(font, properties);
        Justification textPosition = Justification.POPULAR;
        Justification baseline = Justification.CENTRED;
        int textColor = 0xFFB0B0B0;
        LabelView.LabelAppearance faceStyle = new LabelView.LabelAppearance(margin,
                custom,
                textColor,
                textPosition,
                baseline);
        LabelView face = new LabelView<LabelText>(faceStyle);

        // Create text label.
        field = new LabelText(face);
        // field is public, so callers may reach the label directly as well as through setText.
        field.setText(text);
        layout.addExpanded(LayoutFactory.leftMiddle(field));
    }

    /**
     * Changes text.
     * @param text the new text.
     */
    public void setText(CharSequence text) {
        field.setText(text);
    }
}
