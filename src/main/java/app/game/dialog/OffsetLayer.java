/*
 * Button-bar panel that draws an extra mesh at offset -7, -10 before drawing its own content, so
 * the panel draws over the mesh.
 */
package app.game.dialog;

import app.feature.capture.Recordable;
import app.graphics.texture.Texture;
import app.mesh.Mesh;

public class OffsetLayer extends ButtonBarPanel {
    public final OptionsPanel panel;
    public final Mesh smiley;

    public OffsetLayer(OptionsPanel optionsPanel, Texture texture, Mesh smiley) {
        super(texture);
        this.panel = optionsPanel;
        this.smiley = smiley;
    }

    @Override
    public void attach(Recordable recordable) {
        this.smiley.draw(recordable, -7, -10);
        super.attach(recordable);
    }
}
