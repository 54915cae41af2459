/*
 * After its delay, initializes the director and then requests the next provider with EntryRunTask
 * as the signal; this is the DELAY_INIT step, started once the poll has claimed busy.
 */
package app.game.session2;

import app.glyph.error.RuntimeWrapperException;
import app.render.task.DelayedWorker;

public class AutoInitTask extends DelayedWorker {
    public final GameDirector owner;

    public AutoInitTask(GameDirector owner, long delay) {
        super(delay);
        this.owner = owner;
    }

    @Override
    public void onReady() {
        try {
            this.owner.initialize();
        } catch (Exception exception) {
            throw new RuntimeWrapperException(exception, "Auto-init shouldn't fail.");
        }

        // False means no provider was found, so EntryRunTask is never posted.
        if (!GameDirector.tryScheduleSave(this.owner, false, new EntryRunTask(this))) {
            throw new RuntimeWrapperException("We should always be able to go to ENTRY mode after initialization.");
        }
    }
}
