/*
 * Maps a task's progress onto the director's result as a percentage: progress is scaled to 0–99
 * while running, and both completion and failure set it to 100.
 */
package app.game.session2;

import app.math.MathUtils;
import app.render.task.Action;

public class ProgressCallback extends Action
{
    public final GameDirector world;

    public ProgressCallback(final GameDirector world)
    {
        this.world = world;
    }


    @Override public void onDone() {this.world.result = 100;}

    @Override public void onProgress(final float progress) {
        this.world.result = MathUtils.roundToInt(progress * 99.0F);
    }

    @Override public void onError(final Exception error) {
        this.world.result = 100;
    }
}
