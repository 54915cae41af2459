/*
 * Supplies a height of 92 while the cached panel is narrower than 800, and 0 from 800 up. For
 * example, width 640 gives 92 and width 1024 gives 0.
 */
package app.game.dialog;

import app.layout.wrap.SizeSource;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;

public class HeightProvider extends SizeSource.ZeroWidthSizes {
    public final GamePanel gamePanel;

    public HeightProvider(GamePanel gamePanel) {
        super();
        this.gamePanel = gamePanel;
    }

    @Override
    public int getHeight() {
        if (((ContainerView) LayoutFactory.getCachedPanel()).getW() < 800) {
            return 92;
        }
        return 0;
    }
}
