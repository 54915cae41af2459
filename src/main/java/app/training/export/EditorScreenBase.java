/*
 * Base screen that stacks editor panels in one vertical group. createBefore creates the group and
 * then calls populate, where subclasses add panels with addScrollPanel, addButtonRow or
 * addToolList. Each of those attaches the panel to this screen and appends it. The add methods
 * need the group, so they work only from populate onward. open runs a desktop check before
 * continuing with the given signal.
 */
package app.training.export;

import app.game.launch.GameResource;
import app.game.launch.StateEdit;
import app.layout.wrap.WeightedLinearLayout;
import app.loader2.Loader;
import app.render.task.Signal;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * Base class for editor screens containing commonly used functionality.
 */
@Deprecated
public abstract class EditorScreenBase extends StateEdit {
  public WeightedLinearLayout layout;
  /**
   * Set by the first addActor call. From then on, actors replace slot 0 instead of being inserted.
   */
  public boolean built = false;

  public EditorScreenBase() {
    super(GameResource.ResourceRegistry.find(EditorHud.TYPE), 0, 20);
  }

  public abstract void populate();

  public static void open(Signal next) {
    // The guard runs once the loader is ready, and continues with next only when the HUD is
    // registered.
    Loader.whenReady(new DesktopOnlyEditorGuard(next));
  }

  @Override
  public void onUpdate() {
    super.onUpdate();
  }

  public EditorHud getHud() {
    return (EditorHud) super.getResource();
  }

  @Override
  public final Widget createBefore() {
    // The group must exist before populate, since every add method appends to it.
    layout = LayoutFactory.createVerticalGroup(8);
    populate();
    return layout;
  }

  public final void addScrollPanel(EditorPanel panel) {
    // The editor panel is placed in a 400-wide box, centred in its row.
    layout.appendChild(LayoutFactory.centerMiddle(LayoutFactory.createSizedBox(panel.attach(this), 400, 0)));
  }

  public final void addButtonRow(ToolbarPanel toolbar) {
    // The toolbar is the second of five stacked entries, and the other four are empty grids.
    layout.appendChild(LayoutFactory.wrapPadded(LayoutFactory.createVerticalStack("-.---",
        new Widget[]{
            LayoutFactory.createEmptyGrid(),
            toolbar.attach(this),
            LayoutFactory.createEmptyGrid(),
            LayoutFactory.createEmptyGrid(),
            LayoutFactory.createEmptyGrid()})));
  }

  public final void addToolList(ButtonListPanel buttonList) {
    layout.appendChild(LayoutFactory.createRow(buttonList.attach(this)));
  }

  public final void addActor(Widget actor) {
    if (!built) {
      // Slot 0 puts the actor first in the group, ahead of the panels added in populate.
      layout.insertChild(0, actor);
      built = true;
    } else {
      layout.replaceChild(0, actor);
    }
  }

  public final void triggerAction(TrainingRunner runner) {
    runner.buildUi();
  }

  @Override
  public Widget createAfter() {
    return null;
  }
}
