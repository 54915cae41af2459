/*
 * Panel that slides in from the south and shows a one-entry selectable menu labelled Menu. The
 * entry is a hover placement whose child setMenuContent swaps. Its frame is a nine-patch cut from
 * the HUD menu texture, and the menu is held at 250 wide.
 */
package app.training.export;

import app.graphics.texture.Texture;
import app.layout.wrap.PlacementWidget;
import app.mesh.layout.Compass;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.SelectableGroup;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.NinePatchElement;
import app.ui.layouts.LayoutFactory;
import app.ui.scroll.SimpleLayout;

@Deprecated
public abstract class ToolbarPanel extends PanelBase {
  public PlacementWidget table;
  public SelectableGroup menu;

  public ToolbarPanel() {
    super(Compass.SOUTH);
    table = LayoutFactory.createHoverPlacement();
    menu = new SelectableGroup();
    menu.addItem(table, PhoneNumberFacade.normalize("Menu[i18n]: Menu"));
    menu.setSelection(0);
  }

  public final void setMenuContent(Widget content) {
    // The menu entry itself stays the same; only what it holds changes.
    table.setChild(content);
  }

  @Override
  public final SingleChildAdapterLayout createContents(EditorScreenBase screen) {
    Texture tex = screen.getHud().getHudMenu();
    Insets pad = Insets.of(2, 24, 12, 25);
    Offset offset = Offset.of(tex.getW(), tex.getHeight());

    NinePatchElement toolbar = new NinePatchElement(tex,
        22, 23, 107, tex.getW(),
        0, 20, 40, tex.getHeight(), false, true);

    SimpleLayout simple = new SimpleLayout(new SimpleLayout.Config(pad, offset, toolbar));
    SingleChildAdapterLayout layout = new SingleChildAdapterLayout(simple);
    // -38 is applied to one side of the padding, the same value ButtonListPanel uses.
    layout.setChild(LayoutFactory.createPaddedPanel(
        LayoutFactory.withFixedWidth(menu, 250), 0, 0, -38, 0));

    return layout;
  }
}
