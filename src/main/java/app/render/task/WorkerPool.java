package app.render.task;

import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.nav.AppContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic implementation of a thread-backed pool that will process
 * <code>Worker</code> instances in background threads (asynchronously).
 */
public class WorkerPool {
  public final Object lock = new Object();
  public volatile boolean disposed = false;
  
  public final List<Worker> pendingTasks;
  public final List<Worker.Priority> pendingPriorities;
  public final List<WorkerThread> threads;
  
  
  /**
   * Pool that will run a given number of worker threads. All threads will be started immediately.
   * 
   * @param threadCount Number of worker threads to create in the beginning.
   */
  public WorkerPool(int threadCount) {
    // Room for eight pending tasks per thread before the lists grow.
    pendingTasks = new ArrayList<>(8 * threadCount);
    pendingPriorities = new ArrayList<>(8 * threadCount);
    threads = new ArrayList<>(threadCount);
    for (int i = 0; i < threadCount; i++) {
      WorkerThread thread = new WorkerThread();
      threads.add(thread);
      thread.start();
    }
  }
  
  
  /**
   * Submit a task to this <code>WorkerPool</code>.
   * 
   * @param task Task implementation.
   * @param priority Priority of the processing task (the higher one is executed first).
   *      The priority is used among all the tasks managed by this pool (and in no other pool).
   */
  public void submit(Worker task, Worker.Priority priority) {
    // Checked without the lock; a submit racing with dispose may still be queued.
    if (disposed) {
      Logs.error("Worker Pool: already disposed.");
      return;
    }
    
    boolean tooMany = false;
    synchronized (lock) {
      pendingTasks.add(task);
      pendingPriorities.add(priority);
      // Warns when there are more pending tasks than threads; delayed workers are left out of the
      // warning.
      tooMany = pendingTasks.size() > threads.size();
    }
    if (tooMany && !(task instanceof DelayedWorker)) {
      Logs.warn("Worker Pool: more workers than threads.");
    }
  }
  
  
  /**
   * Returns the number of worker threads that currently have a task.
   * 
   * @return Number of worker threads with a task.
   */
  public int countIdle() {
    // Counts threads that have a task, that is busy threads, despite the name.
    int count = 0;
    if (threads != null) {
      for (int i = 0; i < threads.size(); i++) {
        if (threads.get(i).hasTask()) count++;
      }
    }
    return count;
  }
  
  
  /**
   * Returns the number of threads managed by this pool.
   * 
   * @return Number of threads used by this pool.
   */
  public int threadCount() {
    return threads.size();
  }
  
  
  /**
   * Stops all worker threads. Tasks that were added via <code>submit()</code> will no longer
   * be taken up.<br>
   * Worker threads finish their current task before they end.
   */
  public void dispose() {
    // Threads finish their current task; idle threads end without taking the pending tasks.
    disposed = true;
  }
  
  
  private class WorkerThread extends Thread {
    public Worker task;
    
    
    public final boolean hasTask() {
      return task != null;
    }
    
    
    @Override
    public void run() {
      // Idle threads run at the lowest priority; it is raised only while a task runs.
      this.setPriority(Thread.MIN_PRIORITY);
      
      while (true) {
        if (task == null) {
          Worker next = null;
          Worker.Priority priority = null;
          
          // pick the pending task with the highest priority
          synchronized (lock) {
            if (!disposed && pendingTasks.size() > 0) {
              int index = 0;
              Worker.Priority found = pendingPriorities.get(index);
              for (int i = 1; i < pendingTasks.size(); i++) {
                Worker.Priority cur = pendingPriorities.get(i);
                // Strictly greater wins, so among equal priorities the oldest task is taken first.
                if (found.ordinal() < cur.ordinal()) {
                  index = i;
                  found = pendingPriorities.get(i);
                }
              }
              
              // remove the task that is going to be executed
              next = pendingTasks.remove(index);
              priority = pendingPriorities.remove(index);
            }
          }
          
          // adjust thread priority outside the lock
          if (next != null) {
            task = next;
            switch (priority) {
              case MIN:
                this.setPriority(Thread.MIN_PRIORITY);
                break;
              case STD:
                this.setPriority(Thread.NORM_PRIORITY);
                break;
              case MAX:
                this.setPriority(Thread.MAX_PRIORITY);
                break;
              default:
                throw new RuntimeWrapperException("Priority not implemented: " + priority);
            }
          } else {
            if (disposed) break;
            try {
              // Polls every 5 ms for new work instead of waiting to be notified.
              Thread.sleep(5);
            } catch (InterruptedException ex) {
              Logs.error("Worker Pool: error pausing worker thread.", ex);
            }
            continue;
          }
        }
        
        long start = AppContext.get().currentTime();
        long nextInterval = -1;
        boolean disposing = false;
        try {
          // The first call gets time 0, as the Worker contract requires.
          nextInterval = task.execute(0);
        } catch (Exception ex) {
          Logs.error("Worker Pool: error executing worker thread (@0).", ex);
        }
        
        while (!disposing && nextInterval != -1) {
          long now = AppContext.get().currentTime();
          long nextTime = start + nextInterval;
          
          // wait until we are ready again
          while (!disposed && nextTime > now) {
            long wait = nextTime - now;
            // Sleeps at most 100 ms at a time so a dispose is noticed soon.
            if (wait > 100) {
              wait = 100;
            }
            try {
              Thread.sleep(wait);
              now = AppContext.get().currentTime();
            } catch (Exception ex) {
              Logs.error("Worker Pool: error pausing worker thread.", ex);
              // If the sleep fails, time moves forward by the planned wait so the loop still ends.
              now += wait;
            }
          }
          
          if (disposed) break;
          try {
            nextInterval = task.execute(now - start);
          } catch (Exception ex) {
            Logs.error("Worker Pool: error executing worker thread.", ex);
            // A worker that throws is ended and not called again.
            nextInterval = -1;
          }
          // After dispose the current worker is not called again, even if it is not finished.
          disposing = disposed;
        }
        
        // Cleared so the thread takes a new task on its next turn.
        this.task = null;
        this.setPriority(Thread.MIN_PRIORITY);
      }
    }
    
  }
  
}
