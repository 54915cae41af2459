/*
 * Defines the multi-line input renderer and its style. The style is either built from theme
 * settings and a texture, or looked up in the ViewFactory cache under TYPE. Style.getType returns
 * that same key. fromTheme cuts the texture into five equal horizontal slices, which become the
 * four state backgrounds and the disabled-state sprite. Parsed colour settings fill the per-state
 * values that attach later picks by focus, touch and activation state.
 */
package app.advice.label;

import app.cache.Settings2;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.input.Disposable;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.menu2.MultilineTextField;
import app.view.core.control.Deque;

public class StyledInputUi<T extends MultilineTextField> extends BasicInputUi<T> implements Deque<T> {

    /**
     * One key shared by findCached and Style.getType, so a style cached under it is found by the
     * variant constructor.
     */
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    public StyledInputUi(ViewFactory variant) {
        // The cache must already hold a Style under TYPE: another type fails the cast, and null
        // fails when the base constructor reads the style.
        this((StyledInputUi.Style) variant.findCached(TYPE));
    }

    public StyledInputUi(StyledInputUi.Style style) {
        super(style);
    }

    public static class Style extends BasicInputUi.StyleConfig {
        public Style(Insets insets, Offset size, Disposable timer,
                     Mesh normalSprite, Mesh rolloverSprite, Mesh pressedSprite,
                     TextLayout alignment, int normalWidth, Mesh focusSprite,
                     int focusWidth, Mesh disabledSprite, int disabledWidth,
                     Mesh fillSprite, int fillWidth, Mesh placeholderSprite,
                     int placeholderWidth, Mesh caretSprite, int borderWidth,
                     int borderHeight, TextLayout labelAlignment, int labelPadding) {

            super(insets, size, timer, normalSprite, rolloverSprite, pressedSprite,
                    alignment, normalWidth, focusSprite, focusWidth, disabledSprite,
                    disabledWidth, fillSprite, fillWidth, placeholderSprite,
                    placeholderWidth, caretSprite, borderWidth, borderHeight,
                    labelAlignment, labelPadding
            ); //rav
        }

        public static StyledInputUi.Style fromTheme(ViewFactory variant, Settings2 settings, Texture texture) {
            // Integer division drops any remainder: a 103-wide texture gives five 20-wide slices
            // covering x 0 to 99. Slice i starts at width*i and uses the full texture height.
            int width = (texture.getW() / 0x5);
            int height = texture.getHeight();

            // Argument order fixes where each setting lands. The timer and the three caret sprites
            // come from the variant, not the settings. Slices 0 to 3 become stateBackgrounds 0 to
            // 3 and slice 4 the disabled-state sprite. The five input_font_color values fill
            // borderWidths in n, r, p, f, d order, and the two fill colours become minWidth and
            // minHeight.
            return new StyledInputUi.Style(
                    variant.parseScaleType(settings.getString("padding")),
                    variant.parseDimension(settings.getString("minimum")),

                    variant.getForegroundDrawable(),
                    variant.getRightPadding(),
                    variant.getTopPadding(),
                    variant.getBottomPadding(),
                    variant.parseTextAppearance(settings.getString("input_font"), settings.getString("input_font_style")),
                    variant.parseIntOrDefault(settings.getString("input_font_color_n")),
                    variant.loadDrawable(texture, settings.getString("input_view"), width * 0x0, 0x0, width, height),
                    variant.parseIntOrDefault(settings.getString("input_font_color_r")),
                    variant.loadDrawable(texture, settings.getString("input_view"), width * 0x1, 0x0, width, height),
                    variant.parseIntOrDefault(settings.getString("input_font_color_p")),
                    variant.loadDrawable(texture, settings.getString("input_view"), width * 0x2, 0x0, width, height),
                    variant.parseIntOrDefault(settings.getString("input_font_color_f")),
                    variant.loadDrawable(texture, settings.getString("input_view"), width * 0x3, 0x0, width, height),
                    variant.parseIntOrDefault(settings.getString("input_font_color_d")),
                    variant.loadDrawable(texture, settings.getString("input_view"), width * 0x4, 0x0, width, height),
                    variant.parseIntOrDefault(settings.getString("input_fill_color")),
                    variant.parseIntOrDefault(settings.getString("input_fill_color_bg")),
                    variant.parseTextAppearance(settings.getString("label_font"), settings.getString("label_font_style")),
                    variant.parseIntOrDefault(settings.getString("label_font_color"))
            ); //rav
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }
}
