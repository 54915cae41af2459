/*
 * Button action that, on each click, starts playback on the first animated layout given to the
 * constructor and then stops playback on the second. Swapping the arguments reverses which one
 * runs.
 */
package app.game.dialog;

import app.layout.wrap.AnimatedLayout;
import app.ui.menu2.Button;

public class RefreshAction extends Button.Action {
    public final HudPanel hud;
    public final AnimatedLayout playLayout;
    public final AnimatedLayout stopLayout;

    public RefreshAction(HudPanel hudPanel, AnimatedLayout animatedLayout, AnimatedLayout animatedLayout2) {
        this.hud = hudPanel;
        this.playLayout = animatedLayout;
        this.stopLayout = animatedLayout2;
    }

    @Override
    public void onClick() {
        this.playLayout.startPlayback();
        this.stopLayout.stopPlayback();
    }
}
