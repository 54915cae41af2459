/*
 * Makes a button whose look comes from one texture cut into four equal frames laid side by side.
 * createGridLayout builds the style with zero insets, offset and margin, the shared button font in
 * both font slots and black text in every state, and the constructor wraps that style in a
 * TextButton for Button.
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
import app.ui.layout2.ImageElement;
import app.ui.menu2.Button;

/**
 * Button styled with a four-frame texture and no padding.
 */
public class CityGridPanel extends Button {
    public CityGridPanel() {
        super(new TextButton(createGridLayout()));
    }

    /**
     * The frame width is a quarter of the texture width by integer division; for example, a
     * 200-pixel-wide texture gives w = 50 and frames at x 0, 50, 100 and 150, each at full texture
     * height. The seven state entries use frame 0 twice, frame 1 twice, frame 2 twice with a Point
     * of (0, 1) instead of (0, 0), and frame 3 last.
     */
    public static TextButton.StyleConfig createGridLayout() {
        final Texture tx = SoundBank.getCityGridTexture();
        final int h = tx.getH();
        final int w = tx.getW()/4;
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
                new ImageElement(tx, 3*w, 0, w, h)
        );
    }
}
