/*
 * Keeps a vertical list of ranked rows in step with a RankingTable rebuilt from the owner's
 * scenario. refresh rebuilds the table, grows or shrinks two parallel pools of ModifierRow and
 * BuildingPanel widgets to the entry count, clears the layout and re-appends one row per entry in
 * table order. While the owner's tie count is positive, it inserts a BuildingPanel header wherever
 * the container value changes. The constructor calls refresh once, and later calls redraw the list
 * with the same widgets.
 */
package app.actions;

import app.ai.control.BoardHost;
import app.game.ranking.RankEntry;
import app.game.ranking.RankingTable;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.BuildingPanel;

import java.util.ArrayList;
import java.util.List;

public class ModifierList extends WeightedLinearLayout {
    public ListHost host;
    public BoardHost nation;
    public RankingTable modifierSet;
    public List<ModifierRow> rows;
    /**
     * Pooled header panels kept the same length as rows; a new run can start at most once per
     * entry, so the header index j never passes the end.
     */
    public List<BuildingPanel> badges;

    public ModifierList(BoardHost control, ListHost host) {
        super(Orientation.VERTICAL, control.getOwner().getSessionCount());

        this.host = host;
        this.nation = control;
        this.modifierSet = RankingTable.create(null);
        this.rows = new ArrayList<>(control.getOwner().getSessionCount());
        this.badges = new ArrayList<>(control.getOwner().getSessionCount());

        this.refresh();
    }

    public void refresh() {
        this.modifierSet.rebuild(this.nation.getOwner().getScenario());

        // Children are removed before re-adding so repeated refreshes never stack duplicate
        // widgets; the pooled widgets themselves are reused, not rebuilt.
        this.removeAllChildren();
        while (this.rows.size() < this.modifierSet.size()) {
            this.rows.add(new ModifierRow(this.nation, this.host));
            this.badges.add(new BuildingPanel(this.nation));
        }
        while (this.rows.size() > this.modifierSet.size()) {
            this.rows.remove(this.rows.size() - 1);
            this.badges.remove(this.badges.size() - 1);
        }

        int i = 0;
        for (int n = 0, j = 0; i < this.modifierSet.size(); ++i, ++n) {
            RankEntry modEntry = this.modifierSet.getEntry(i);

            // a header panel starts each run of entries sharing the same container value
            if (this.nation.getOwner().getTieCount() > 0 && (i == 0 || this.modifierSet.getEntry(i - 1).getPlayer().getContainerValue() != modEntry.getPlayer().getContainerValue())) {
                // j advances only when a header is placed. Example: container values A, A, B give
                // headers before entries 0 and 2, using badges 0 and 1, while n runs 0, 1, 2.
                // Values are compared with !=, so equal but distinct objects still start a new
                // run.
                BuildingPanel title = this.badges.get(j++);
                if (modEntry.getPlayer().getContainerValue() != null) {
                    title.setBuilding(modEntry.getPlayer().getContainerValue());
                } else {
                    title.setBuilding(null);
                }
                this.appendChild(title);
            }

            ModifierRow row = this.rows.get(n);
            row.setModifier(modEntry);
            this.appendChild(row);
        }
    }

    public interface ListHost extends ModifierRow.Host {
    }
}
