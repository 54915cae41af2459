package app.render.task;

import app.logging.Logs;
import app.nav.AppContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Queue of tasks that are executed each update cycle and can be repeated over time.
 * Tasks may be added from the render thread or from other threads.
 */
public final class TaskQueue {
  /**
   * Guards the lists and counters, since workers may be added from any thread.
   */
  public final Object lock = new Object();
  public boolean running = true;
  
  public final List<QueueEntry> tasks = new ArrayList(32);
  /**
   * Only the first activeCount entries are run in a cycle; entries added during a cycle wait until
   * it ends.
   */
  public int activeCount = 0;
  public int queuedCount = 0;
  /**
   * Removed entries are kept here for reuse, so fewer new ones are created.
   */
  public final List<QueueEntry> freeEntries = new ArrayList(32);
  
  
  /**
   * Adds a single task to this <code>TaskQueue</code>.
   * <p>
   * When called on the render thread, the worker is tried immediately. If not finished yet,
   * it gets added to the <code>TaskQueue</code> and handled on the update cycles.
   * 
   * @param worker Instance of the worker that is issued on update cycles until done.
   */
  public void enqueue(Worker worker) {
    if (worker == null) return;
    
    // try it right away, but only if in render thread
    long startMillis = Long.MIN_VALUE;
    // Long.MIN_VALUE marks a start time not known yet; update sets it on its first run.
    long interval = 0;
    if (AppContext.get().isRenderThread()) {
      startMillis = AppContext.get().currentTime();
      // On the render thread the worker runs once right away; if that finishes it, nothing is
      // queued.
      interval = worker.execute(0);
    }
    // already done: nothing to queue
    if (interval == -1) return;
    
    // queue the worker unless the queue was cleared
    synchronized (lock) {
      // After clear, running stays false, so from then on workers are dropped without notice.
      if (running) {
        QueueEntry entry;
        if (freeEntries.size() > 0) {
          entry = freeEntries.remove(freeEntries.size() - 1);
        } else {
          entry = new QueueEntry();
        }
        tasks.add(entry);
        queuedCount++;
        entry.setWorker(worker);
        entry.setStartTime(startMillis);
        entry.setInterval(interval);
      }
    }
  }
  
  /**
   * Returns the number of active tasks, i.e., the number of <code>Worker</code>s remaining.
   * 
   * @return Number of <code>Worker</code>s remaining (<code>Worker</code>s are removed when
   *    finished).
   */
  public int getActiveCount() {
    synchronized (lock) {
      return activeCount;
    }
  }
  
  
  /**
   * Runs one update cycle: every active worker whose time since its start has reached the
   * interval it returned last is executed again. A worker returning -1 is removed from the
   * queue; any other value becomes its next interval. Workers queued in the meantime become
   * active at the end of the cycle.
   */
  public void update() {
    long renderTime = AppContext.get().currentTime();
    for (int i = 0, count = activeCount; i < count; i++) {
      QueueEntry entry;
      synchronized (lock) {
        entry = tasks.get(i);
      }
      
      // if the entry time is not set yet, mark as current time
      if (entry.getStartTime() == Long.MIN_VALUE) {
        // Workers queued from other threads start timing from the first cycle that sees them.
        entry.setStartTime(renderTime);
      }
      
      // only do it if time is up
      long time = renderTime - entry.getStartTime();
      // The interval counts from the start time, not from the last run: returning 100 then 250
      // means runs at 100 and 250 after the start.
      if (time >= entry.getInterval()) {
        long nextDelay = -1;
        if (entry.getWorker() != null) {
          nextDelay = entry.getWorker().execute(time);
        } else {
          Logs.error("Worker was 'null' (coding error?).");
        }

        if (nextDelay == -1) {
          // remove task from all lists
          synchronized (lock) {
            entry.setWorker(null);
            entry.setStartTime(Long.MIN_VALUE);
            entry.setInterval(0);
            // The list shifts left on removal, so the index and the bound are both lowered.
            tasks.remove(i);
            activeCount--;
            queuedCount--;
            freeEntries.add(entry);
            count--;
          }
          // the next entry moved to the same index
          i--;
        } else {
          entry.setInterval(nextDelay);
        }
      }
    }
    synchronized (lock) {
      // Counts queued entries, including ones added during this cycle, which now run next cycle.
      activeCount = queuedCount;
    }
  }
  
  
  /**
   * Cancels and removes all the tasks currently managed by this <code>TaskQueue</code>.
   */
  public void clear() {
    synchronized (lock) {
      // The cleared entries are not put back for reuse, and running is never set to true again.
      running = false;
      tasks.clear();
      activeCount = 0;
      queuedCount = 0;
    }
  }
  
  
  
  private static final class QueueEntry {
    public Worker worker;
    public long startTime;
    public long interval;
    
    public long getStartTime() {
      return startTime;
    }
    public long getInterval() {
      return interval;
    }
    public Worker getWorker() {
      return worker;
    }
    
    public void setStartTime(long time) {
      startTime = time;
    }
    public void setInterval(long interval) {
      this.interval = interval;
    }
    public void setWorker(Worker worker) {
      this.worker = worker;
    }
  }
  
}
