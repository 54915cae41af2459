/*
 * Ends the game: deletes the save file if there is one, reports a failed delete as a recoverable
 * error, then sets ENDED and releases busy.
 */
package app.game.session2;

import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.render.task.DelayedWorker;
import app.storage.FileItem;
import app.storage.StorageFile;

public class DeleteGameFileTask extends DelayedWorker {
    public final DelayExecTask owner;

    public DeleteGameFileTask(DelayExecTask owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        if (GameDirector.getGameFile(this.owner.owner.owner) != null) {
            // The cast sits inside the try, so a file that is not a FileItem is reported like a
            // failed delete.
            try {
                ((FileItem) GameDirector.getGameFile(this.owner.owner.owner)).delete();
            } catch (Exception exception) {
                this.owner.owner.owner.setCallback(new GameSession2.Failure(RecoverableError.from(exception, "Error deleting game file."), true));
                Logs.debug("Error deleting game file: " + GameDirector.getGameFile(this.owner.owner.owner));
            }

            // The reference is dropped even when deletion failed, so later saves in schedule and
            // DirectorUpdater see no file.
            GameDirector.setGameFile(this.owner.owner.owner, (StorageFile)null);
        }

        this.owner.owner.owner.setState(GameSession2.GameState.ENDED);
        synchronized (GameDirector.getLock(this.owner.owner.owner)) {
            GameDirector.setBusy(this.owner.owner.owner, false);
        }
    }
}
