package app.render.task;

/**
 * Work unit for various kinds of executors (e.g. thread pools).
 */
public interface Worker {
  
  /** Priority used to support scheduling. */
  public enum Priority {
    /** Minimum priority. */
    MIN,
    /** Standard priority. */
    STD,
    /** Maximum priority. */
    MAX
  }
  
  
  /**
   * The method is called by an executor and may compute some moderate (short-term) work.<br>
   * The first call has <code>time=0</code>. For any following invocation, <code>time</code>
   * indicates the time elapsed since the first call.<br>
   * The method must return -1 when the <code>Worker</code> has finished the work.
   * Otherwise, the returned number is the elapsed time (since the first call) at which to
   * schedule the next invocation.
   * 
   * @param time Time passed since the first call.
   * 
   * @return -1 if done. If not done, returns the time (since the first call) until which to
   *         delay the next <code>execute()</code> call.
   */
  public long execute(long time);
  
}
