/*
 * Provides the GamePanel host for PanelBase.TYPE by building a Renderer on the given context with
 * no icon set.
 */
package app.cache.report;

import app.ui.widget.wrapper.ContextHolder;

public class RendererFactory extends GamePanel.TypeProvider {
    public final GamePanelOption owner;

    public RendererFactory(GamePanelOption owner) {
        this.owner = owner;
    }

    @Override
    public GamePanel.PanelBase create(ContextHolder.FormContext c) {
        return new GamePanel.Renderer(c, null);
    }
}
