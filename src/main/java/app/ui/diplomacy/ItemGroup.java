/*
 * Vertical layout that keeps a pool of trade panels and binds them to the records of a unit's
 * event list. sort stores the unit and rebinds. Panels are added when there are more records than
 * panels, and are reused rather than removed when there are fewer.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.EventList;
import app.diplomacy.Unit;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.state.Visibility;

public class ItemGroup extends WeightedLinearLayout {

  public Unit model;
  public BoardHost host;

  public ItemGroupListener listener;

  public ItemGroup(BoardHost host, ItemGroupListener listener) {
    super(Orientation.VERTICAL, 32);
    this.host = host;
    this.listener = listener;
    // Pre-creates 32 panels, matching the capacity passed to the layout, and all of them share
    // this group's host and listener.
    for (int loop = 0; loop < 32; ++loop)
      appendChild(new TradePanel(host, listener));
  }

  public void sort(Unit model) {
    this.model = model;
    bindItems();
  }

  // Shows one panel per record of the model and hides the remaining panels.
  public final void bindItems() {

    int index = 0;
    if (model != null) {
      EventList session = model.getSightValue();

      // Grows the pool to the record count: 40 records on a 32-panel pool append 8 panels, which
      // stay for later binds.
      while (getChildCount() < session.size())
        appendChild(new TradePanel(host, listener));

      for (; index < session.size(); ++index) {
        TradePanel panel = (TradePanel) getChildAt(index);
        panel.setRequest(session.recordAt(index));
        panel.setVisibility(Visibility.VISIBLE);
      }

      index = session.size();
    }

    // With a null model, index stays 0, so every panel has its request cleared and is hidden.
    for (; index < getChildCount(); ++index) {
      TradePanel panel = (TradePanel) getChildAt(index);
      panel.setRequest((DiplomacyEvents) null);
      panel.setVisibility(Visibility.INVISIBLE_GONE);
    }

  }

  public interface ItemGroupListener extends TradePanel.RequestActionListener {
  }

}
