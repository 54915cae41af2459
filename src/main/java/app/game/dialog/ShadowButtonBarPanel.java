/*
 * Button bar that draws a shadow mesh at offset -14, -14 from its origin before the button itself,
 * built with the single-texture ButtonBarPanel constructor.
 */
package app.game.dialog;

import app.mesh.Mesh;
import app.feature.capture.Recordable;
import app.graphics.texture.Texture;

public class ShadowButtonBarPanel extends ButtonBarPanel {
    public final Mesh shadow;
    public final ControlPanel owner;

    /**
     * Constructor.
     *
     * @param panel  Panel.
     * @param chrome Chrome.
     */
    public ShadowButtonBarPanel(ControlPanel panel, Texture chrome, Mesh shadow) {
        super(chrome);
        this.owner = panel;
        this.shadow = shadow;
    }

    @Override public void attach(Recordable canvas) {
        // Drawn first so the button paints over the shadow.
        shadow.draw(canvas, -14, -14);
        super.attach(canvas);
    }
}
