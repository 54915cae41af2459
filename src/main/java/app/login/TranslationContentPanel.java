package app.login;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.ui.layouts.LayoutFactory;

/**
 * The translation screen's content column: paints the screen's background behind its rows.
 */
public class TranslationContentPanel extends LayoutFactory.VerticalStack {
    public final TranslationScreen.TranslationLoader loader;
    public final Mesh background;

    public TranslationContentPanel(TranslationScreen.TranslationLoader loader, int capacity, Mesh background) {
        super(capacity);
        this.loader = loader;
        this.background = background;
    }

    /**
     * The background is drawn before super.attach, so the rows paint over it.
     */
    @Override
    public void attach(Recordable g) {
        background.drawRegion((Drawer) g, 0, 0, getW(), getHeight());
        super.attach(g);
    }
}
