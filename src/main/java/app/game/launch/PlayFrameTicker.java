/*
 * A stack container for a PlayState that ticks its children every frame. On every 30th tick it
 * also shows the running game's member name, in game mode, on the shared login panel.
 */
package app.game.launch;

import app.feature.capture.Clock;
import app.game.session2.SessionHost;
import app.transport.session.SessionInfo;
import app.layout.wrap.StackGroup;
import app.login.MainPresenter;

/**
 * Frame update for {@link PlayState}
 */
public class PlayFrameTicker extends StackGroup {

    public final PlayState owner;

    public int frameCounter = 0;

    public PlayFrameTicker(PlayState owner, int capacity) {
        super(capacity);
        this.owner = owner;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // Refresh the member info every 30 ticks
        if ((++frameCounter) >= 30) {
            // The reset happens before the null checks, so when the game or member is missing the
            // next try waits a full 30 ticks again. Starting from 0, ticks 30, 60 and 90 refresh.
            frameCounter = 0;
            SessionHost context = owner.getGame();
            if (context != null) {
                SessionInfo me = context.getMember();
                if (me != null) {
                    GameLauncher.getInstance().app().getLoginSession()
                            .getState().showInfo(MainPresenter.Mode.GAME, me.getName());
                }
            }

        }
    }
}
