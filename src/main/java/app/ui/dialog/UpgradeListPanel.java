/*
 * Shows one 80x80 toggle tile per World Estate, using the estate's active primary graphic at
 * VillagerPanel.iconAlpha as its icon. Only estates to which the selected Element's link can add a
 * decree stay visible. Clicking a tile sends its Estate to the listener through SelectAction.
 * setSelection stores the element and refreshes; with no element every tile is hidden.
 */
package app.ui.dialog;

import app.civ.Element;
import app.estate.codec.Estate;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.ai.control.BoardHost;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.MarginLayout;
import app.ui.BaseDialog;
import app.ui.HighlightToggle;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.MaxSizeWrapper;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.dialog2.SelectionView;

import java.util.ArrayList;
import java.util.List;

public class UpgradeListPanel extends FlowLayout {
  public BoardHost host;
  public Element selection;
  public List<MarginLayout> cells;
  public List<HighlightToggle> frames;

  /**
   * Creates a new cell panel.
   *
   * @param host the context host
   * @param listener the selection listener
   */
  public UpgradeListPanel(BoardHost host, CellSelectionListener listener) {
    this.host = host;

    World world = (World) ((SessionHost) host).getOwner();

    cells = new ArrayList<MarginLayout>(world.getConditionCount());
    frames = new ArrayList<HighlightToggle>(world.getConditionCount());

    // Cells are added in world unit order, so index i in cells and frames always matches
    // world.getEstate(i); refresh relies on this.
    for (int i = 0; i < world.getEstateCount(); i++) {
      Estate cell = world.getEstate(i);

      // The icon graphic is read once here from the estate entry that the host's TileRules returns
      // for this estate.
      Estate.Snapshot state = ((TileRules) host).getTileRules().estateEntryOf(cell);

      SelectionView selectionView = new BaseDialog();

      HighlightToggle frame = new HighlightToggle();
      frame.setListener(new SelectAction(this, listener, cell));
      selectionView.setItem(frame);

      // The faded primary graphic is aligned and capped at 54x54 within the 80x80 box.
      frame.setIcon(
          new MaxSizeWrapper(
              new AlignedElement(
                  new AlphaWrapper(state.getActivePrimary(), VillagerPanel.iconAlpha)),
              54,
              54));

      MarginLayout cellPanel =
          LayoutFactory.createPaddedPanel(
              LayoutFactory.createSizedBox(selectionView, 80, 80), 0, 1, 0, 1);
      cells.add(cellPanel);
      frames.add(frame);
      appendChild(cellPanel);
    }

    // The first refresh hides every tile because no element is selected yet.
    refresh();
  }

  /**
   * Updates the selection.
   *
   * @param selection the selected item
   */
  public void setSelection(Element selection) {
    // Identity comparison, so passing the same Element again does not recompute visibility.
    if (selection != this.selection) {
      this.selection = selection;
      refresh();
    }
  }

  /** Refreshes the panel. */
  public final void refresh() {
    if (selection != null) {
      World world = (World) ((SessionHost) host).getOwner();
      for (int i = 0; i < cells.size(); i++) {
        Estate cell = world.getEstate(i);

        // canAddDecree is checked against the current World on each refresh, so a tile can appear
        // or vanish as the world changes between refreshes.
        if (selection.getLink().canAddDecree(world, cell)) {
          cells.get(i).setVisibility(Visibility.VISIBLE);
        } else {
          cells.get(i).setVisibility(Visibility.INVISIBLE_GONE);
        }
      }
    } else {
      for (int i = 0; i < cells.size(); i++) {
        cells.get(i).setVisibility(Visibility.INVISIBLE_GONE);
      }
    }
  }

  /**
   * Receives the Estate of the clicked tile.
   */
  public interface CellSelectionListener {

    /**
     * Handles an item selection.
     *
     * @param cell the selected item
     */
    void onSelect(Estate cell);
  }
}
