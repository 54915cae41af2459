package app.lobby.roomstate;

import app.clock.timing.SpeedRule;
import app.render.task.Callback;

/**
 * Adapter that turns the loaded RoomState into its combined TurnStatus using the default and standard speeds
 * before passing it on.
 */
public final class PlayCallback extends Callback<RoomState> {

    public final Callback callback;

    public PlayCallback(Callback target) {
        callback = target;
    }

    @Override
    public void onProgress(float progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onSuccess(RoomState state) {
        callback.onSuccess(TurnStatus.statusOfAll(
                state, SpeedRule.DEFAULT_SPEED,
                SpeedRule.STANDARD_SPEED));
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(ex);
    }

}
