/*
 * Shows a flow of 64x64 toggle tiles, one per ranking Invention of the World. Only tiles whose
 * invention the selected Unit can execute stay visible. Clicking a tile goes through
 * ItemSelectAction, which passes that tile's Invention to the listener. sort stores a new Unit and
 * calls refresh; with no Unit every tile is hidden.
 */
package app.ui.dialog;

import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.ai.control.BoardHost;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.MarginLayout;
import app.ui.HighlightToggle;
import app.ui.BaseDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.dialog2.SelectionView;

import java.util.ArrayList;
import java.util.List;

public class ItemListPanel extends FlowLayout {
  public BoardHost host;
  public Unit selection;
  /**
   * cells and frames are parallel: entry i belongs to world.getRankingAt(i), and refresh relies on
   * that order to find each tile's Invention.
   */
  public List<MarginLayout> cells;
  public List<HighlightToggle> frames;

  /**
   * Creates a new item panel.
   *
   * @param host the context host
   * @param listener the selection listener
   */
  public ItemListPanel(BoardHost host, ItemSelectionListener listener) {
    this.host = host;

    World world = (World) ((SessionHost) host).getOwner();

    cells = new ArrayList<MarginLayout>(world.getConditionCount());
    frames = new ArrayList<HighlightToggle>(world.getConditionCount());

    for (int i = 0; i < world.getRankingCount(); i++) {
      Invention cellInventionInfo = world.getRankingAt(i);

      // The icon is read once here from the progress entry that the host's TileRules returns for
      // this invention.
      Invention.ProgressTracker cellProgress =
          ((TileRules) host).getTileRules().inventionEntryOf(cellInventionInfo);

      SelectionView selectionView = new BaseDialog();

      HighlightToggle frame = new HighlightToggle();
      frame.setListener(new ItemSelectAction(this, listener, cellInventionInfo));
      selectionView.setItem(frame);

      frame.setIcon(cellProgress.getIcon());

      MarginLayout cellPanel =
          LayoutFactory.createPaddedPanel(
              LayoutFactory.createSizedBox(selectionView, 64, 64), 0, 1, 0, 1);
      cells.add(cellPanel);
      frames.add(frame);
      appendChild(cellPanel);
    }

    // The first refresh hides every tile because no Unit is selected yet.
    refresh();
  }

  /**
   * Updates the selected unit.
   *
   * @param selection the selected unit
   */
  public void sort(Unit selection) {
    // Identity check, so passing the same Unit again does nothing. Despite the method name, no
    // tile is reordered; only visibility changes.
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
        Invention cell = world.getRankingAt(i);

        // A tile stays visible only when canExecute holds for the selected Unit and this
        // invention; all others take INVISIBLE_GONE.
        if (selection.canExecute(world, cell)) {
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

  /** Listener for item selections. */
  public interface ItemSelectionListener {

    /**
     * Handles the item selection.
     *
     * @param item the selected item
     */
    void onSelect(Invention item);
  }
}
