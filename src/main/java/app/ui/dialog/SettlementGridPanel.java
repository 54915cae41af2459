/*
 * Makes a button from a texture cut into four equal side-by-side frames, with insets of 4 on every
 * side and black text in all states. Three constructors take a mesh, a label, or both; the first
 * two pass null for whichever is missing, and all of them go through the two-argument one, which
 * wraps createGridLayout's style in a TextButton. SettlementListener is the callback type for
 * receiving a picked settlement plan.
 */
package app.ui.dialog;

import app.advice.label.TextButton;
import app.audio.SoundBank;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.ImageElement;
import app.ui.menu2.Button;

/**
 * Button styled with a four-frame texture and a padding of 4.
 */
public class SettlementGridPanel extends Button {
    /**
     * A button built this way has a null label and only the mesh.
     */
    public SettlementGridPanel(Mesh dr) {
        this(null, dr);
    }

    /**
     * A button built this way has a null mesh and only the label.
     */
    public SettlementGridPanel(String label) {
        this(label, null);
    }

    public SettlementGridPanel(String label, Mesh dr) {
        super(new TextButton(createGridLayout()), label, dr);
    }

    public static TextButton.StyleConfig createGridLayout() {
        final Texture tx = SoundBank.getSettlementGridTexture();
        final int h = tx.getH();
        // The frame width is a quarter of the texture width by integer division: 128 gives w = 32
        // and frames at x 0, 32, 64 and 96. The seven states use frames 0, 0, 1, 1, 2, 2 and 3,
        // with the frame 2 pair taking a Point of (0, 1).
        final int w = tx.getW()/4;
        return new TextButton.StyleConfig(
                Insets.of(4, 4, 4, 4),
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

    /**
     * Told which settlement plan was picked.
     */
    public interface SettlementListener {
        /**
         * The parameter type is written with its full package name because Estate is not imported
         * here.
         */
        void onSettlementSelected(app.estate.codec.Estate settlement);
    }
}
