/*
 * Posted by ThreadSafeSignal.onProgress from outside the render thread; keeps the progress value
 * until onReady passes it to handleProgress.
 */
package app.render.task;

public class FloatSignalTask extends DelayedWorker {
  public final Signal.ThreadSafeSignal signal;
  public final float progress;
  
  public FloatSignalTask(Signal.ThreadSafeSignal signal, float progress) {
    this.signal = signal;
    this.progress = progress;
  }
  
  @Override
  public void onReady() {
    signal.handleProgress(progress);
  }
  
}
