/*
 * Cuts one texture horizontally into four equal frames and feeds them to a TextButton style,
 * taking text sizes and end margin from the shared ViewFactory instance. createDefaultHeader is
 * createHeader with no insets. Each call builds new image elements over the same held texture, so
 * every button made shares it.
 */
package app.layout;

import app.advice.label.TextButton;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.ImageElement;

/**
 * Builds a TextButton from a sprite strip split into four equal-width frames.
 */
public final class HeaderLayoutFactory {

    public final Texture state;

    public HeaderLayoutFactory(Texture state) {
        this.state = state;
    }

    public TextButton createDefaultHeader() {
        return createHeader(Insets.none());
    }

    public TextButton createHeader(Insets margin) {
        // Integer division drops any remainder: a 130-pixel-wide sheet gives 32-pixel frames,
        // leaving the last 2 columns unused.
        final int w = state.getW() / 4;
        final int h = state.getH();
        // Seven image states follow the style settings; frames 0, 1 and 2 each appear twice and
        // frame 3 once, each paired with the same color value and a zero point.
        return new TextButton<>(new TextButton.StyleConfig(
                margin, Offset.of(46, 46), Margin.zero(), ViewFactory.getInstance().getEndMargin(),
                ViewFactory.getInstance().getDefaultTextSize(),
                ViewFactory.getInstance().getDefaultTextSize(),
                TextPlacement.TEXT_C_VIEW_L,

                -16777216,
                Point.of(0, 0),
                new ImageElement(state, 0 * w, 0, w, h),

                -16777216,
                Point.of(0, 0),
                new ImageElement(state, 0 * w, 0, w, h),

                -16777216,
                Point.of(0, 0),
                new ImageElement(state, 1 * w, 0, w, h),

                -16777216,
                Point.of(0, 0),
                new ImageElement(state, 1 * w, 0, w, h),

                -16777216,
                Point.of(0, 0),
                new ImageElement(state, 2 * w, 0, w, h),

                -16777216,
                Point.of(0, 0),
                new ImageElement(state, 2 * w, 0, w, h),

                -16777216,
                Point.of(0, 0),
                new ImageElement(state, 3 * w, 0, w, h)));
    }
}
