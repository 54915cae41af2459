/*
 * Per-step UI work posted by TrainingRunner.runRound. It updates the round and status labels and
 * captures a rendered frame on sampled steps. On a round's final (save) step it also writes the
 * round text file and hands the collected frames to a GifEncodeTask. Completion is signalled by
 * setting done[0] under lock, which the blocked runRound polls.
 */
package app.training.export;

import app.image.Bitmap;
import app.loader2.FileWriter;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.StringUtils;
import app.render.task.DelayedWorker;
import app.storage.StorageFile;

import java.util.List;

public class RoundTask extends DelayedWorker
{
  public final TrainingRunner runner;
  public final int round;
  public final int rounds;
  public final int step;
  public final boolean training;
  public final boolean saveRound;
  /**
   * Shared with runRounds and filled across every step of one round; it is a raw list holding
   * Bitmap frames.
   */
  public final List frames;
  public final String namePrefix;
  public final Object lock;
  /**
   * One-element flag shared with runRound. Exactly one path sets it to true: either the branches
   * below, or the GifEncodeTask they start.
   */
  public final boolean[] done;


  public RoundTask(TrainingRunner runner, int round, int rounds, int step, boolean training, boolean saveRound, List frames, String namePrefix, Object lock, boolean[] done)
  {
    this.runner = runner;
    this.round = round;
    this.rounds = rounds;
    this.step = step;
    this.training = training;
    this.saveRound = saveRound;
    this.frames = frames;
    this.namePrefix = namePrefix;
    this.lock = lock;
    this.done = done;
  }


  @Override
  public void onReady() {
    TrainingRunner.getActiveGameLabel(runner).setText(
        PhoneNumberFacade.format("RoundXYStepZ[i18n]: Round {0}/{1}, Step {2}", round + 1, rounds, step + 1));
    CharSequence text = PhoneNumberHelper.format(runner.getRoundLabel(round, training));
    TrainingRunner.getStatusLabel(runner).setText(text);
    TrainingRunner.getRenderer(runner).markDirty();

    // Frames are sampled every stepsPerRound steps plus on the final step. For example, with
    // stepsPerRound 5 and a round ending at step 12, steps 0, 5, 10 and 12 are captured.
    if ((step % TrainingRunner.getStepsPerRound(runner) == 0) || saveRound)
    {
      Bitmap frame = TrainingRunner.getRenderer(runner).renderToBuffer();
      if (frame != null) frames.add(frame);
    }

    if (saveRound)
    {
      String s = StringUtils.padDecimal((round+1), 3);
      String baseName = namePrefix + '_' + "round_" + s;
      StorageFile file = AppContext.storage().resolve(baseName + ".txt");

      String roundText = String.valueOf(PhoneNumberHelper.format(runner.getRoundText(round, training))) + '\n' + text;
      FileWriter.writeTextAsync(new TrainingSaveTask(this, file), roundText, file);

      // When frames exist, completion is handed to the GIF task, so the caller keeps waiting until
      // encoding has run.
      if (frames.size() > 0)
      {
        List l = frames;
        Bitmap[] bArr = (Bitmap[])l.toArray(new Bitmap[l.size()]);
        AppContext.tasks().submit(new GifEncodeTask(this, bArr, baseName));
      }
      else
      {
        synchronized (lock) { done[0] = true; }
      }
    }
    else
    {
      synchronized (lock) { done[0] = true; }
    }
  }
}
