package app.render.task;

/**
 * Class that may be used to issue a single action that is replaced by
 * several other actions.
 * Invocations will work like "broadcast", i.e., the same invocations will be made on all
 * the actions that replace the single one.
 */
public final class CompositeAction extends Action {
  /**
   * The array is kept as passed; each action gets every call in array order.
   */
  public final Action[] actions;
  
  public CompositeAction(Action... actions) {
    this.actions = actions;
  }
  
  
  /** {@inheritDoc} */
  @Override
  public void onProgress(float percentDone) {
    for (int i = 0; i < actions.length; i++) {
      // An exception from one action stops delivery to the actions after it.
      actions[i].onProgress(percentDone);
    }
  }
  
  /** {@inheritDoc} */
  @Override
  public void onError(Exception err) {
    for (int i = 0; i < actions.length; i++) {
      actions[i].onError(err);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void onDone() {
    for (int i = 0; i < actions.length; i++) {
      actions[i].onDone();
    }
  }
  
}
