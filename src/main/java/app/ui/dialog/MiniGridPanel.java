/*
 * Makes a button from a texture cut into three equal side-by-side frames. createGridLayout builds
 * a style with zero insets, offset and margin, the shared button font and black text in every
 * state, and gives the last of its seven states EmptyDrawable.INSTANCE, so that state draws no
 * image. The constructor wraps the style in a TextButton for Button.
 */
package app.ui.dialog;

import app.advice.label.TextButton;
import app.audio.SoundBank;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageElement;
import app.ui.menu2.Button;

/**
 * Button styled with a three-frame texture; the last state draws nothing.
 */
public class MiniGridPanel extends Button {
    public MiniGridPanel() {
        super(new TextButton(createGridLayout()));
    }

    public static TextButton.StyleConfig createGridLayout() {
        final Texture tx = SoundBank.getMiniGridTexture();
        final int h = tx.getH();
        // The frame width is a third of the texture width by integer division: 90 gives w = 30 and
        // frames at x 0, 30 and 60, while 100 gives w = 33 and leaves the rightmost pixel column
        // unused. Frames 0, 1 and 2 are each used for two states, and frame 2's pair uses a Point
        // of (0, 1).
        final int w = tx.getW()/3;
        return new TextButton.StyleConfig(
                Insets.zero(),
                Offset.zero(),
                Margin.zero(),
                ViewFactory.getInstance().getEndMargin(),
                SoundBank.getButtonFont(),
                SoundBank.getButtonFont(),
                TextPlacement.TEXT_L_VIEW_L,

                0xff000000,
                Point.of(+0, +0),
                new ImageElement(tx, 0*w, 0, w, h),
                0xff000000,
                Point.of(+0, +0),
                new ImageElement(tx, 0*w, 0, w, h),
                0xff000000,
                Point.of(+0, +0),
                new ImageElement(tx, 1*w, 0, w, h),
                0xff000000,
                Point.of(+0, +0),
                new ImageElement(tx, 1*w, 0, w, h),
                0xff000000,
                Point.of(+0, 1),
                new ImageElement(tx, 2*w, 0, w, h),
                0xff000000,
                Point.of(+0, 1),
                new ImageElement(tx, 2*w, 0, w, h),
                0xff000000,
                Point.of(+0, +0),
                EmptyDrawable.INSTANCE
        );
    }
}
