/*
 * Completion callback for the asynchronous round text write queued by RoundTask, which logs the
 * file path on success or the exception on failure.
 */
package app.training.export;

import app.logging.Logs;
import app.render.task.Action;
import app.storage.PathLike;
import app.storage.StorageFile;

public class TrainingSaveTask extends Action
{
  public final RoundTask roundTask;
  public final StorageFile file;


  public TrainingSaveTask(RoundTask roundTask, StorageFile file)
  {
    this.roundTask = roundTask;
    this.file = file;
  }


  @Override
  public void onDone() {
    Logs.info("Training data saved to " + ((PathLike) file).getPath());
  }

  @Override
  public void onError(Exception ex) {
    Logs.error("Error saving training data.", ex);
  }
}
