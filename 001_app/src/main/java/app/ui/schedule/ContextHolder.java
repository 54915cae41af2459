package app.ui.schedule;

import app.feature.base.Task;

/**
 * Wrapper for a task.
 */
public class ContextHolder {
  public Task context;

  public ContextHolder(Task context) {
    this.context = context;
  }

  public Task getContext() {
    return context;
  }
}
