package app.game.launch;

import app.loader2.Loader;
import app.render.task.Action;
import app.ui.container.Widget;
import app.render.task.Callback;

/**
 * Shows a loading pager and, once it is visible, loads the next state through its LoadHandle.
 * When loading is skipped the task widget is not added to the pager.
 */
public abstract class StateLoad extends GameState {
  public final LoadHandle cache;
  public final boolean skipLoad;
  public float progress;

  public StateLoad(GameResource parent, LoadHandle cache, boolean allowLoad) {
    super(parent);
    this.cache = cache;
    // Loading is skipped only when allowLoad is true and no background load is running.
    this.skipLoad = allowLoad && !Loader.isLoading();
    this.progress = 0.0f;
  }

  public static boolean isSkipLoad(StateLoad state) {
    return state.skipLoad;
  }

  public static LoadHandle getCache(StateLoad state) {
    return state.cache;
  }

  @Override
  public final Widget buildStateHandle() {
    LoadState pager = new LoadState(this);
    // When loading is skipped, or when createTask returns null, the pager stays empty.
    if (!skipLoad) {
      Widget task = createTask();
      if (task != null) {
        pager.appendChild(task);
      }
    }
    return pager;
  }

  public float getProgress() {
    return progress;
  }

  public static float setProgress(StateLoad state, float progress) {
    state.progress = progress;
    return progress;
  }

  public void onDestroy() {
  }

  /**
   * Pause, resume and hide are final and do nothing, so subclasses cannot hook them.
   */
  public final void onPause() {
  }

  public final void onResume() {
  }

  public final void onHide() {
  }

  @Override
  public final void onExit() {
  }

  public abstract Widget createTask();

  @Override
  public String toString() {
    return "StateLoad";
  }

  /**
   * getResult serves the retry alerts; load is called by ProgressStep once its step is done.
   */
  public interface LoadHandle {
    GameState getResult();

    void load(Callback<GameState> callback);
  }
}
