/*
 * Background worker that encodes one round's captured frames into GIF bytes, queues their
 * asynchronous write to baseName plus ".gif", and then releases the thread waiting in
 * TrainingRunner.runRound.
 */
package app.training.export;

import anime.frame.SpriteEncoder;
import app.image.Bitmap;
import app.loader2.FileWriter;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.DelayedWorker;
import app.storage.StorageFile;

public class GifEncodeTask extends DelayedWorker
{
  public final RoundTask round;
  public final Bitmap[] frames;
  public final String baseName;


  public GifEncodeTask(RoundTask round, Bitmap[] frames, String baseName)
  {
    this.round = round;
    this.frames = frames;
    this.baseName = baseName;
  }


  @Override
  public void onReady() {
    try
    {
      byte[] gif = SpriteEncoder.encodeTiles(frames, TrainingRunner.getTotalRounds(round.runner), 0);
      StorageFile file = AppContext.storage().resolve(baseName + ".gif");
      FileWriter.writeBytesAsync(new AnimationSaveTask(this, file), gif, file);
    }
    catch (Exception ex)
    {
      Logs.error("Error creating GIF byte-array.", ex);
    }
    // This is set even when encoding throws, because runRound polls this flag and would otherwise
    // never return. It does not wait for the file write queued above.
    synchronized (round.lock) { round.done[0] = true; }
  }
}
