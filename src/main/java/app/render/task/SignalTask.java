/*
 * Posted by ThreadSafeSignal.onDone from outside the render thread; its first execute calls
 * handleDone.
 */
package app.render.task;

public class SignalTask extends DelayedWorker {
  public final Signal.ThreadSafeSignal signal;
  
  public SignalTask(Signal.ThreadSafeSignal signal) {
    this.signal = signal;
  }
  
  @Override
  public void onReady() {
    signal.handleDone();
  }
  
}
