/*
 * Button that fills its bounds with one colour before drawing itself, and whose height keeps the
 * mesh's aspect ratio inside a 2-unit border on each side.
 */
package app.menu.marketing;

import app.menu.marketing.MarketingMenuPanel.MarketingMenuContent;
import app.graphics.texture.Drawer;
import app.feature.capture.Recordable;
import app.mesh.Mesh;
import app.view.core.control.Token;
import app.ui.menu2.Button;

public class MarketingListWidget extends Button{
    public final MarketingMenuContent content;
    public final Mesh layout;

    @Override
    public void attach(final Recordable draw){
        ((Drawer) draw).fillRect(0.0F, 0.0F, getW(), getHeight(), Integer.MIN_VALUE);
        super.attach(draw);
    }

    @Override
    public int measureHeight(int w){
        // Example: a 100x50 mesh at w = 104 gives 2 + 50 * 100 / 100 + 2 = 54; integer division
        // truncates any fraction.
        return 2 + (layout.getHeight() * (w - 2 - 2)) / layout.getWidth() + 2;
    }

    public MarketingListWidget(final MarketingMenuContent content, final Token token, final Mesh layout){
        super(token);
        this.content = content;
        this.layout = layout;


    }
}
