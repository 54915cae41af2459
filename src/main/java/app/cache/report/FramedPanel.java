/*
 * Margin layout that paints a faint rounded backdrop and a right-edge divider line, then draws its
 * children.
 */
package app.cache.report;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.layout.wrap.MarginLayout;
import app.map.vector.VectorShapes;
import app.ui.view.base.BaseFilter;

public class FramedPanel extends MarginLayout 
{
   public final GamePanel.Renderer renderer;
    public FramedPanel(GamePanel.Renderer renderer, BaseFilter filter, int left, int
            top, int right, int bottom) {
        super(filter, left, top, right, bottom);
       this.renderer = renderer;
    }

    @Override
    public void attach(Recordable g) {
       // translucent rounded backdrop, then a line along the right edge
       VectorShapes.drawRoundRect(g, 0.0F, 1, this.getW(), this.getHeight() - 4, 3, 0x18000000);
       ((Drawer) g).drawLine(this.getW() - 1, 2, this.getW() - 1,
           this.getHeight() - 6, 0x30000000);
       
       // Children are drawn after the backdrop so they paint over it; calling this first would put
       // the shapes on top of them.
       super.attach(g);
    }
}
