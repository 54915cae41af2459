/*
 * Vertical stack used by GameSetupScreen that paints a rectangle behind its children before
 * drawing them.
 */
package app.ui.menu;

import app.feature.capture.Recordable;
import app.map.vector.MapRenderer;
import app.ui.layouts.LayoutFactory.VerticalStack;

public class ShadowView extends VerticalStack {
    public final GameSetupScreen host;

    public ShadowView(GameSetupScreen host, int margin) {
        super(margin);
        this.host = host;
    }

    @Override
    public void attach(Recordable recorder) {
        // translucent black shadow (0x28000000) behind the stack
        MapRenderer.drawRect(recorder, -5.0F, 5.0F, getW() + 10, getHeight() - 10, 5.0F, 671088640);
        // Drawing the rectangle before super.attach keeps it underneath the children.
        super.attach(recorder);
    }
}
