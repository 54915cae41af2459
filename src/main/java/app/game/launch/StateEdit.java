package app.game.launch;

import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.scenario.editor.AppContext;
import app.login.LoginPanel;

/**
 * An edit state places the shared report panel between optional widgets. When the state is
 * destroyed it detaches the panel and releases its editor.
 */
public abstract class StateEdit extends GameState {
  public final int startIndex;
  public final int endIndex;

  public StateEdit(GameResource parent, int startIndex, int endIndex) {
    super(parent);
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }

  /**
   * Detaches the shared panel from this state; the editor is released only when one exists.
   */
  public void onDestroy() {
    GameLauncher.ConfigStore.get().getLoginSession().getState().remove(this);
    AppContext editor = getEditor();
    if (editor != null) {
      editor.release();
    }
  }

  @Override
  public final Widget buildStateHandle() {
    // Children go in the order before, panel, after; a null before or after widget is left out.
    WeightedLinearLayout group = LayoutFactory.createVerticalGroup(4);
    Widget before = createBefore();
    if (before != null) {
      group.appendChild(before);
    }
    LoginPanel panel = GameLauncher.ConfigStore.get().getLoginSession().getState();
    // The panel is attached with this state's index range before it joins the group.
    panel.attach(this, startIndex, endIndex, true);
    group.appendChild(panel);
    Widget after = createAfter();
    if (after != null) {
      group.appendChild(after);
    }
    return group;
  }

  public void onPause() {
  }

  public void onResume() {
  }

  public void onHide() {
  }

  @Override
  public final void onExit() {
  }

  /**
   * Widget added before the report panel, or null if none is needed.
   */
  public abstract Widget createBefore();

  public abstract Widget createAfter();

  public abstract AppContext getEditor();

  @Override
  public String toString() {
    return "StateEdit";
  }
}
