package app.ui;

import app.audio.SoundBank;
import app.audio2.Audio2;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.graphics.texture.Texture;
import app.ui.layout.split.SelectableGroup;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.NinePatchElement;
import app.ui.scroll.TabLayout;
import app.font.load.ViewFactory;

/**
 * A selectable group using the themed tab layout.
 */
public class ThemedBar extends SelectableGroup {

    /**
     * Creates a bar with the themed tab style.
     * @param count the count passed to the group.
     */
    public ThemedBar(int count) {
        // The style is rebuilt on every construction.
        super(new TabLayout(buildStyle()), count);
    }

    /**
     * Builds style configuration for the layout.
     * @return style configuration.
     */
    public static TabLayout.TabLayoutStyle buildStyle() {
        // Obtain texture.
        Texture texture = SoundBank.getTexture();

        // The texture holds five equal segments side by side.
        int step = texture.getW() / 5;
        // Every segment spans the full texture height.
        int height = texture.getHeight2();

        // Create spacing.
        Insets padding = Insets.of(3, 3, 11, 3);
        Offset divider = Offset.of(120, 38);
        Margin suggestion = Margin.of(3);
        Audio2 margin = ViewFactory.getInstance().getEndMargin();

        // Create font.
        TextLayout font = SoundBank.getFont();

        // Build text appearance.
        TextStyle light = TextStyle.createDefault();
        light.setLightShadow();
        TextStyle dark = TextStyle.createDefault();
        dark.useRaisedDarkShadowAlt();

        // Create text view appearance.
        TextPlacement position = TextPlacement.TEXT_L_VIEW_L;
        Point i0 = Point.of(0, 0);
        // Segment slices: with width 500, step is 100, so segment one spans 100 to 200 with inner
        // stretch bounds at 122 and 129.
        NinePatchElement s0 = new NinePatchElement(texture, step * 0, step * 0 + 22, step * 0 + 29, step * 1, 0, 22, 25, height, true, true);
        Point i1 = Point.of(0, 0);
        NinePatchElement s1 = new NinePatchElement(texture, step * 1, step * 1 + 22, step * 1 + 29, step * 2, 0, 22, 25, height, true, true);
        // Only this state's content is shifted down by two pixels.
        Point i2 = Point.of(0, 2);
        NinePatchElement s2 = new NinePatchElement(texture, step * 2, step * 2 + 22, step * 2 + 29, step * 3, 0, 22, 25, height, true, true);
        Point i3 = Point.of(0, 0);
        NinePatchElement s3 = new NinePatchElement(texture, step * 3, step * 3 + 22, step * 3 + 29, step * 4, 0, 22, 25, height, true, true);
        // The last segment uses the shorter constructor, without the two trailing true flags of
        // the others.
        NinePatchElement s4 = new NinePatchElement(texture, step * 4, step * 4 + 22, step * 4 + 29, step * 5, 0, 22, 25, height);
        // Create style configuration.
        return new TabLayout.TabLayoutStyle(0,
                0,
                20,
                500,
                1,
                padding,
                divider,
                suggestion,
                margin,
                font,
                light,
                dark,
                position,
                0xFF000000, i0, s0,
                0xFF000000, i1, s1,
                0xFF000000, i2, s2,
                0xFFF0F0F0, i3, s3,
                s4);
    }
}
