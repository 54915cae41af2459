/*
 * Keeps a selectable group of labelled icon items and shows it in a panel that slides in from the
 * north, framed by a nine-patch cut from the HUD menu texture. addItem wraps each icon before
 * adding it. getSelected walks back through those wrappers. Selection listeners go straight to the
 * group, so callers react to choices without touching the layout.
 */
package app.training.export;

import app.graphics.texture.Texture;
import app.mesh.layout.Compass;
import app.ui.container.Container;
import app.ui.container.Widget;
import app.ui.layout.split.SelectableGroup;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.NinePatchElement;
import app.ui.layouts.LayoutFactory;
import app.ui.scroll.SimpleLayout;

@Deprecated
public abstract class ButtonListPanel extends PanelBase {
  public SelectableGroup buttonList;

  public ButtonListPanel() {
    super(Compass.NORTH);
    buttonList = new SelectableGroup();
  }

  public final void addItem(Widget icon, CharSequence label) {
    buttonList.addItem(LayoutFactory.uniformMargin(
        new SingleChildFrameLayout(icon), 5), label);
    // Each add resets the selection to index 0, the first item, not to the item just added.
    buttonList.setSelection(0);
  }

  @Override
  public final SingleChildAdapterLayout createContents(EditorScreenBase screen) {
    Texture tex = screen.getHud().getHudMenu();
    Insets pad = Insets.of(15, 22, 12, 0);
    Offset offset = Offset.of(tex.getW(), tex.getHeight());

    NinePatchElement toolbar = new NinePatchElement(tex,
        0, 23, 107, tex.getW(),
        0, 20, 40, 41, false, true);

    SimpleLayout simple = new SimpleLayout(new SimpleLayout.Config(pad, offset, toolbar));
    SingleChildAdapterLayout layout = new SingleChildAdapterLayout(simple);
    // The row box is 720 wide and fixed at 90 high, and the padded panel applies -38 on one of its
    // sides.
    layout.setChild(LayoutFactory.createPaddedPanel(
        LayoutFactory.withFixedHeight(
        LayoutFactory.createRowBox(buttonList, 720), 90), 0, 0, -38, 0));

    return layout;
  }

  public final Widget getSelected() {
    Widget selected = buttonList.getSelectedChild();
    if (selected != null) {
      // The two getChildAt(0) steps go back through the margin wrapper and the frame that addItem
      // puts around each icon. With no selection the method returns null.
      return ((Container) ((Container) selected).getChildAt(0)).getChildAt(0);
    }
    return null;
  }

  /**
   * This selects index 0 again instead of removing the selection.
   */
  public final void clearSelection() {
    buttonList.setSelection(0);
  }

  public final void setSelectionListener(SelectableGroup.SelectionListener listener) {
    buttonList.setListener(listener);
  }
}
