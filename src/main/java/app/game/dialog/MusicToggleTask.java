/*
 * Delayed worker scheduled by PageSelectAction. When ready, it stops and then plays the host's
 * configured music on mobile devices; on other device types it only calls play.
 */
package app.game.dialog;

import app.audio2.Playable;
import app.distribution.DeviceType;
import app.nav.AppContext;
import app.render.task.DelayedWorker;

public class MusicToggleTask extends DelayedWorker {
    public final PageSelectAction action;

    public MusicToggleTask(PageSelectAction pageSelectAction) {
        this.action = pageSelectAction;
    }

    @Override
    public void onReady() {
        if (AppContext.instance().getPlatform().getDeviceType() == DeviceType.MOBILE) {
            ((Playable) this.action.menu.getHost().getConfig().getMusic()).stop();
        }
        ((Playable) this.action.menu.getHost().getConfig().getMusic()).play();
    }
}
