/*
 * A placement widget that paints two layout regions behind its children. The left region is drawn
 * as is, then the bottom region is drawn tinted with the owner panel's title color, passed through
 * ArgbColors.scaleRgbAlpha with factors 1 and 0.65.
 */
package app.game.menu;

import app.color.ArgbColors;
import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.layout.wrap.PlacementWidget;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.VerticalGravity;

public class GaugeDrawer extends PlacementWidget {
    public final PanelPresenter.ControlPanel owner;
    public final Layout layout;
    public GaugeDrawer(PanelPresenter.ControlPanel t, HorizontalGravity h, VerticalGravity v, Layout data) {
        super(h, v);
        owner = t;
        layout = data;
    }
    @Override
    public void attach(Recordable display) {
        int w = this.getWidth();
        int h = this.getHeight();
        // Both regions span from 0,0 to the widget's full width and height, so the bottom region
        // is drawn over the left one.
        layout.getLeft().drawRegion((Drawer) display, 0, 0, w, h);
        ((Drawer)display).pushColor(ArgbColors.scaleRgbAlpha(((OptionsMenu.OptionsMenuPopup) PanelPresenter.ControlPanel.getTitleLabel(owner).getController()).look.getColor(), 1F, 0.65F));
        layout.getBottom().drawRegion((Drawer) display, 0, 0, w, h);
        ((Drawer)display).popColor();
        // Children are drawn last, on top of both regions.
        super.attach(display);
    }
}
