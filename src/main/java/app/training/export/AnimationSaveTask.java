/*
 * Completion callback for the asynchronous GIF write started by GifEncodeTask, which logs the
 * saved file's path on success or the exception on failure.
 */
package app.training.export;

import app.logging.Logs;
import app.render.task.Action;
import app.storage.PathLike;
import app.storage.StorageFile;

public class AnimationSaveTask extends Action
{
  public final GifEncodeTask gifTask;
  public final StorageFile file;


  public AnimationSaveTask(GifEncodeTask gifTask, StorageFile file)
  {
    this.gifTask = gifTask;
    this.file = file;
  }


  @Override
  public void onDone() {
    // The file is cast to PathLike to get a printable path.
    Logs.info("Animation saved to " + ((PathLike) file).getPath());
  }

  @Override
  public void onError(Exception ex) {
    Logs.error("Error saving animation.", ex);
  }
}
